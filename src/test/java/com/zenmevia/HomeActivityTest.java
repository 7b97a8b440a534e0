/*
 * Robolectric tests of HomeActivity's entry points: the banner and play pulse on launch, the
 * premium flag that hides the banner, the click count carried in the "key" extra with its ad gate
 * at 2, the offline toast, and the share and rate links. start builds the activity with the given
 * intent or none. next drains the main looper before reading the next started activity, which
 * gives a shown interstitial the chance to close first.
 */
package com.zenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static HomeActivity start(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static Intent next(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsTheBannerAndAnimatesPlayButBackStays() {
        HomeActivity home = start(null);

        assertEquals(View.VISIBLE, home.findViewById(R.id.adView0).getVisibility());
        Animation pulse = home.playButtonLayout.getAnimation();
        assertEquals(Animation.INFINITE, pulse.getRepeatCount());
        // Back is swallowed: the activity neither finishes nor starts another screen.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertNull(next(home));
    }

    @Test
    public void premiumHidesTheBanner() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putBoolean("subscribe", true).commit();
        HomeActivity home = start(null);

        // Setting only the "subscribe" flag in MyPref is enough to make the activity premium and
        // remove the banner.
        assertTrue(home.premium);
        assertEquals(View.GONE, home.findViewById(R.id.adView0).getVisibility());
    }

    @Test
    public void playCountsTheClickBelowTheGate() {
        HomeActivity home = start(new Intent().putExtra("key", 1));

        home.playButton.performClick();
        Intent intent = next(home);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Below the gate the click raises the count from 1 to 2, and MainActivity starts with that
        // value.
        assertEquals(2, intent.getIntExtra("key", -1));
    }

    @Test
    public void playAtTheGateWaitsForTheAdToClose() {
        HomeActivity home = start(new Intent().putExtra("key", 2));

        home.playButton.performClick();
        // isLoaded is false right after the click because the loaded interstitial is being shown;
        // the next screen waits for it to close, and by then the count is back to 0.
        assertFalse(home.interstitialAd.isLoaded());
        assertNull(shadowOf(home).getNextStartedActivity());
        Intent intent = next(home);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("key", -1));
        assertEquals(0, (int) home.clickCount);
    }

    @Test
    public void customAtTheGateLoadsTheNextAdOnceTheShownOneCloses() {
        HomeActivity home = start(new Intent().putExtra("key", 2));

        home.customCard.performClick();
        assertFalse(home.interstitialAd.isLoaded());
        Intent intent = next(home);
        assertEquals(CustomActivity.class.getName(), intent.getComponent().getClassName());
        // The shown ad is replaced: after it closes, a new one is loaded, ready for the next gate.
        assertTrue(home.interstitialAd.isLoaded());
    }

    @Test
    public void customAtTheGateWithNoAdStepsAtOnce() {
        HomeActivity home = start(new Intent().putExtra("key", 2));
        // Clearing loaded stands for an ad that never arrived, so the gate skips the ad, starts
        // CustomActivity at once and still resets the count to 0.
        home.interstitialAd.loaded = false;

        home.customCard.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("key", -1));
    }

    @Test
    public void playOfflineShowsTheToastAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = start(null);

        home.playButton.performClick();
        // The toast carries a custom view, so it is recognised by its R.id.toast id rather than by
        // its text.
        assertEquals(R.id.toast, ShadowToast.getLatestToast().getView().getId());
        assertNull(next(home));
    }

    @Test
    public void shareAndRateSendTheStoreLink() {
        HomeActivity home = start(null);
        String link = "https://play.google.com/store/apps/details?id=com.zenmevia";

        home.shareCard.performClick();
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, so it is read back from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        home.rateCard.performClick();
        Intent rate = next(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());
    }
}
