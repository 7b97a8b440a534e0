/*
 * Robolectric tests of MoreGames, which launches the memory game MainDificil or opens another
 * app's store page. The click count travels in the "key" extra, with an ad gate at 2. The tests
 * also cover an offline toast and back leading home. start opens the screen with a given count.
 */
package com.zenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

    private static MoreGames start(int key) {
        return Robolectric.buildActivity(MoreGames.class, new Intent().putExtra("key", key)).setup().get();
    }

    @Test
    public void playOpensTheMemoryGameAndBackGoesHome() {
        MoreGames moreGames = start(0);

        moreGames.btn_play_supermemory.performClick();
        Intent game = shadowOf(moreGames).getNextStartedActivity();
        assertEquals(MainDificil.class.getName(), game.getComponent().getClassName());
        // From count 0, the play click passes 1 on to the game.
        assertEquals(1, game.getIntExtra("key", -1));

        // Back still leads home right after a game was started.
        moreGames.onBackPressed();
        Intent home = shadowOf(moreGames).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void playAtTheGateWaitsForTheAdToClose() {
        MoreGames moreGames = start(2);

        moreGames.btn_play_supermemory.performClick();
        // At count 2 nothing starts until the interstitial closes; the game then gets the reset
        // count 0.
        assertNull(shadowOf(moreGames).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(moreGames).getNextStartedActivity();
        assertEquals(MainDificil.class.getName(), game.getComponent().getClassName());
        assertEquals(0, game.getIntExtra("key", -1));
    }

    @Test
    public void playOfflineShowsTheToastAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MoreGames moreGames = start(0);

        moreGames.btn_play_supermemory.performClick();
        assertEquals(R.id.toast, ShadowToast.getLatestToast().getView().getId());
        assertNull(shadowOf(moreGames).getNextStartedActivity());
        // Offline, the click neither starts the game nor counts, leaving clickcount at 0.
        assertEquals(0, (int) moreGames.clickcount);
    }

    @Test
    public void downloadOpensTheStorePage() {
        MoreGames moreGames = start(0);

        moreGames.btn_download_supermemory.performClick();
        Intent store = shadowOf(moreGames).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Download opens the listing with a plain ACTION_VIEW on its link, not through a chooser.
        assertEquals("https://play.google.com/store/apps/details?id=com.memorygamefree", store.getDataString());
    }
}
