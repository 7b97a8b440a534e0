/*
 * Robolectric tests of the yes/no game in MainActivity. It has a list of 408 phrases, and each
 * answer reveals that phrase's stored split as percent texts and bars. Coins are saved under
 * int_dinero in "credenciales" unless the player is premium, navigation wraps around the list, and
 * an ad gate depends on the "key" count. prefs reads that preferences file, start opens the game
 * with a given count, and assertShowsSplit checks the revealed result for the current phrase.
 */
package com.zenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import c.d.f;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("credenciales", Context.MODE_PRIVATE);
    }

    private static MainActivity start(int key) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key", key)).setup().get();
    }

    private static void assertShowsSplit(MainActivity main) {
        // The expected values come from the phrase at phraseIndex, so the check holds whatever
        // order the list is in; bars are 10 px per point and total 1000.
        f phrase = main.phrases.get(main.phraseIndex);
        assertEquals(phrase.yesPercent + "%", main.yesPercentText.getText().toString());
        assertEquals((100 - phrase.yesPercent) + "%", main.noPercentText.getText().toString());
        assertEquals(View.VISIBLE, main.yesBar.getVisibility());
        assertEquals(View.VISIBLE, main.noBar.getVisibility());
        assertEquals(phrase.yesPercent * 10, main.yesBar.getLayoutParams().height);
        assertEquals(1000 - phrase.yesPercent * 10, main.noBar.getLayoutParams().height);
        assertEquals(View.GONE, main.yesButton.getVisibility());
    }

    /** The text is in the switcher; under Robolectric it may land on either of its two views. */
    private static void assertHolds(MainActivity main, String text) {
        String first = ((TextView) main.textSwitcher.getChildAt(0)).getText().toString();
        String second = ((TextView) main.textSwitcher.getChildAt(1)).getText().toString();
        assertTrue(text.equals(first) || text.equals(second));
    }

    @Test
    public void showsAShuffledQuestionAndAnAnswerEarnsCoins() {
        MainActivity main = start(0);

        // Phrase 0 is what shows first; one answer earns 125 coins and raises the count from 0 to
        // 1.
        assertEquals(408, main.phrases.size());
        assertHolds(main, main.phrases.get(0).text);
        main.noButton.performClick();
        assertShowsSplit(main);
        assertEquals(1, (int) main.clickCount);
        assertEquals(125, prefs().getInt("int_dinero", 0));
    }

    @Test
    public void premiumShowsTheDiamondAndEarnsNoCoins() {
        prefs().edit().putBoolean("premium", true).commit();
        MainActivity main = start(0);

        assertEquals(View.VISIBLE, main.findViewById(R.id.img_diamond).getVisibility());
        assertEquals(View.GONE, main.moneyText.getVisibility());
        main.yesButton.performClick();
        assertShowsSplit(main);
        // Reading with a default of -1 shows that the coin key was never written for a premium
        // player.
        assertEquals(-1, prefs().getInt("int_dinero", -1));
    }

    @Test
    public void nextAndPreviousWrapAndHideTheResult() {
        MainActivity main = start(0);

        main.previousCard.performClick();
        // Previous from index 0 wraps to 407, the last of 408, and next from there wraps back to
        // 0.
        assertEquals(407, main.phraseIndex);
        assertHolds(main, main.phrases.get(407).text);
        main.nextCard.performClick();
        assertEquals(0, main.phraseIndex);

        main.yesButton.performClick();
        // One-second idles after the answer and after the move let delayed UI work finish; moving
        // then hides the shown result and brings the answer button back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.previousCard.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(407, main.phraseIndex);
        assertEquals(View.GONE, main.yesBar.getVisibility());
        assertEquals(View.GONE, main.yesPercentText.getVisibility());
        assertEquals(View.VISIBLE, main.yesButton.getVisibility());
    }

    @Test
    public void answerAtTheGateWaitsForTheAdToClose() {
        MainActivity main = start(4);

        main.yesButton.performClick();
        // At count 4 the answer waits: the yes button stays until the interstitial closes, then
        // the split shows, the count resets to 0 and the coins are still paid.
        assertEquals(View.VISIBLE, main.yesButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsSplit(main);
        assertEquals(0, (int) main.clickCount);
        assertEquals(125, prefs().getInt("int_dinero", 0));
    }

    @Test
    public void nextAtTheGateWaitsForTheAdToClose() {
        MainActivity main = start(2);

        main.nextCard.performClick();
        // Next at count 2 holds the index at 0 until the ad closes, then moves to 1.
        assertEquals(0, main.phraseIndex);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.phraseIndex);
        assertEquals(0, (int) main.clickCount);
    }

    @Test
    public void previousAtTheGateWithNoAdMovesAtOnce() {
        MainActivity main = start(2);
        // With no ad loaded the gate moves at once, wrapping to 407, and still resets the count.
        main.interstitialAd.loaded = false;

        main.previousCard.performClick();
        assertEquals(407, main.phraseIndex);
        assertEquals(0, (int) main.clickCount);
    }

    @Test
    public void backCountsBelowTheGateAndWaitsForTheAdAtIt() {
        MainActivity main = start(1);
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("key", -1));

        main = start(2);
        main.onBackPressed();
        // At count 2, back starts nothing until the ad closes; home then gets 0, and a fresh
        // interstitial is loaded.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("key", -1));
        assertTrue(main.interstitialAd.isLoaded());
    }
}
