/*
 * Robolectric tests of the MainDificil memory game, timed by the main looper's clock. A number
 * shows for 3.2 s, then the keypad allows exactly its length of digits. An answer or a 15.2 s
 * timeout is graded, and 0.8 s later the next level starts or a dialog appears. A non-premium
 * player's first failure gets a continue offer paid by a rewarded video; premium players and
 * second failures get the end dialog.
 */
package com.zenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainDificilTest {

    /**
     * Opaque red as an ARGB int, the colour that a wrong or timed-out answer turns.
     */
    private static final int RED = 0xFFFF0000;
    /**
     * Indexed by digit value, so DIGITS[c - '0'] is the button for character c.
     */
    private static final int[] DIGITS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that span; the tests
        // rely on exact boundaries such as 3199 versus 3200.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the game (premium or not, optional "key" extra); the clock is not advanced. */
    private static MainDificil open(boolean premium, Integer key) {
        RuntimeEnvironment.getApplication().getSharedPreferences("credenciales", Context.MODE_PRIVATE).edit()
                .putBoolean("premium", premium).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainDificil.class);
        if (key != null) intent.putExtra("key", key);
        // Only create, start and resume run, and no clock time passes, so the first number is
        // still on screen.
        return Robolectric.buildActivity(MainDificil.class, intent).create().start().resume().get();
    }

    /** Opens the game and waits the 3.2 s until the number hides and the keypad shows. */
    private static MainDificil playUntilKeypad(boolean premium, Integer key) {
        MainDificil game = open(premium, key);
        idle(3200);
        return game;
    }

    /** Types the shown number, verifies, and waits until the next level's keypad shows. */
    private static void solveLevel(MainDificil game) {
        type(game, shown(game, R.id.txt_random));
        game.findViewById(R.id.verificar).performClick();
        // Waits 800 ms until the next level starts, plus 3200 ms until its number hides and the
        // keypad shows.
        idle(800 + 3200);
    }

    private static void type(MainDificil game, String number) {
        // Each character must be a digit from 0 to 9, since its offset from '0' picks the button.
        for (char c : number.toCharArray()) game.findViewById(DIGITS[c - '0']).performClick();
    }

    private static String shown(MainDificil game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static String wrong(String right) {
        // Changes only the first digit, to 2 if it is 1 and to 1 otherwise, so the length stays
        // the same but the number differs: "17" becomes "27" and "5" becomes "1".
        return String.valueOf(right.charAt(0) == '1' ? 2 : 1) + right.substring(1);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rightAnswerLeadsToLevelTwoWithATwoDigitNumber() {
        MainDificil game = open(false, null);
        String number = shown(game, R.id.txt_random);
        assertEquals(1, number.length());
        // At 3199 ms the number is still showing; the last millisecond hides it and shows the
        // keypad.
        idle(3199);
        assertEquals(View.VISIBLE, game.findViewById(R.id.linear_random).getVisibility());
        idle(1);
        assertEquals(View.GONE, game.findViewById(R.id.linear_random).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.linear_calculadora).getVisibility());
        assertFalse(game.findViewById(R.id.verificar).isEnabled());

        type(game, number);
        assertTrue(game.findViewById(R.id.verificar).isEnabled());
        game.findViewById(R.id.verificar).performClick();
        // The level advances 800 ms after grading; at that point the new two-digit number shows
        // and the typed text is cleared.
        idle(799);
        assertEquals("Level 1", shown(game, R.id.nivel));
        idle(1);
        assertEquals("Level 2", shown(game, R.id.nivel));
        assertEquals(2, shown(game, R.id.txt_random).length());
        assertEquals(View.VISIBLE, game.findViewById(R.id.linear_random).getVisibility());
        assertEquals("", shown(game, R.id.texto));
        assertNull(latestDialog());
    }

    @Test
    public void typingStopsAtTheNumbersLengthAndEraseDropsTheLastDigit() {
        MainDificil game = playUntilKeypad(false, null);
        solveLevel(game);
        String number = shown(game, R.id.txt_random);
        type(game, number);
        // Once the typed text reaches the number's length, every digit button is disabled, so the
        // extra 5 is ignored.
        for (int id : DIGITS) assertFalse(game.findViewById(id).isEnabled());
        type(game, "5");
        assertEquals(number, shown(game, R.id.texto));
        assertTrue(game.findViewById(R.id.verificar).isEnabled());

        game.findViewById(R.id.btn_borrar).performClick();
        assertEquals(number.substring(0, 1), shown(game, R.id.texto));
        assertFalse(game.findViewById(R.id.verificar).isEnabled());
        for (int id : DIGITS) assertTrue(game.findViewById(id).isEnabled());
    }

    @Test
    public void wrongNumberTurnsRedAndOffersToContinue() {
        MainDificil game = playUntilKeypad(false, null);
        type(game, wrong(shown(game, R.id.txt_random)));
        game.findViewById(R.id.verificar).performClick();
        // The answer turns red at once, but the continue offer waits the same 800 ms as a level
        // change.
        assertEquals(RED, ((TextView) game.findViewById(R.id.texto)).getCurrentTextColor());
        assertNull(latestDialog());
        idle(800);
        Dialog offer = latestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(offer.findViewById(R.id.btn_recompensa));
        assertNull(offer.findViewById(R.id.btn_jugar));
        assertEquals("Level 1", shown(game, R.id.nivel));
    }

    @Test
    public void premiumWrongNumberAtLevelTwoEndsWithTypedAndRightNumbers() {
        MainDificil game = playUntilKeypad(true, null);
        solveLevel(game);
        String right = shown(game, R.id.txt_random);
        type(game, wrong(right));
        game.findViewById(R.id.verificar).performClick();
        idle(800);

        Dialog end = latestDialog();
        assertTrue(end.isShowing());
        assertNotNull(end.findViewById(R.id.btn_jugar));
        assertNull(end.findViewById(R.id.btn_recompensa));
        assertEquals(wrong(right), ((TextView) end.findViewById(R.id.numero_malo)).getText().toString());
        assertEquals(right, ((TextView) end.findViewById(R.id.numero_bueno)).getText().toString());
        // A premium player gets no continue offer: the end dialog shows the typed number, the
        // right one and the level reached.
        assertEquals("2", ((TextView) end.findViewById(R.id.lvl)).getText().toString());
    }

    @Test
    public void unansweredRoundTimesOutRedAndOffersToContinue() {
        MainDificil game = playUntilKeypad(false, null);
        TextView answer = game.findViewById(R.id.texto);
        // Counted from the keypad, the round lasts 15200 ms: at 15199 the answer is not red, and
        // at 15200 it is red and verify is disabled.
        idle(15199);
        assertTrue(answer.getCurrentTextColor() != RED);
        idle(1);
        assertEquals(RED, answer.getCurrentTextColor());
        assertFalse(game.findViewById(R.id.verificar).isEnabled());
        idle(800);
        assertNotNull(latestDialog().findViewById(R.id.btn_recompensa));
    }

    @Test
    public void backSubmitsOnlyOncePerRound() {
        MainDificil game = open(false, null);
        // Back pressed while the number still shows grades nothing.
        game.onBackPressed();
        idle(3200);
        assertNull(latestDialog());

        game.onBackPressed();
        game.onBackPressed();
        assertEquals(RED, ((TextView) game.findViewById(R.id.texto)).getCurrentTextColor());
        idle(15200);
        // Two backs and the later timeout still yield a single dialog, and back never finishes the
        // activity.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNotNull(latestDialog().findViewById(R.id.btn_recompensa));
        assertFalse(game.isFinishing());
    }

    @Test
    public void backAfterTheRoundIsGradedDoesNotGradeItAgain() {
        MainDificil game = playUntilKeypad(false, null);
        type(game, shown(game, R.id.txt_random));
        game.findViewById(R.id.verificar).performClick();
        game.onBackPressed();
        idle(800);
        assertEquals("Level 2", shown(game, R.id.nivel));

        // A back pressed at the moment the level 2 round times out does not grade it again, so
        // only the timeout's offer appears.
        idle(3200 + 15200);
        game.onBackPressed();
        idle(800);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void continuingNeedsTheWatchedVideoAndALaterTimeoutEndsTheGame() {
        MainDificil game = playUntilKeypad(false, null);
        idle(15200 + 800);
        Dialog offer = latestDialog();
        offer.findViewById(R.id.btn_recompensa).performClick();
        // Tapping the reward button shows the rewarded video, so no ad is loaded, and the offer
        // stays open at level 1 until the video closes.
        assertFalse(game.rewardedAd.isLoaded());
        assertTrue(offer.isShowing());
        assertEquals("Level 1", shown(game, R.id.nivel));

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        assertEquals("Level 2", shown(game, R.id.nivel));
        // A second timeout after continuing ends the game: the end dialog appears even for a
        // non-premium player.
        idle(3200 + 15200 + 800);
        Dialog end = latestDialog();
        assertTrue(end.isShowing());
        assertNotNull(end.findViewById(R.id.btn_jugar));
    }

    @Test
    public void endDialogButtonsCloseTheDialogAndTheGame() {
        for (int button : new int[] {R.id.btn_home, R.id.btn_jugar}) {
            MainDificil game = playUntilKeypad(true, null);
            idle(15200 + 800);
            Dialog end = latestDialog();
            end.findViewById(button).performClick();
            // Both the home and play-again buttons start another activity, dismiss the dialog and
            // finish the game.
            assertNotNull(shadowOf(game).getNextStartedActivity());
            assertFalse(end.isShowing());
            assertTrue(game.isFinishing());
        }
    }

    @Test
    public void atThePacingGateTheNextLevelWaitsForTheInterstitialToClose() {
        MainDificil game = playUntilKeypad(false, 3);
        type(game, shown(game, R.id.txt_random));
        game.findViewById(R.id.verificar).performClick();
        // At count 3 a right answer shows the interstitial and leaves the count at 3; closing the
        // ad resets it to 0, and level 2 starts the usual 800 ms later.
        assertFalse(game.interstitialAd.isLoaded());
        assertEquals(3, game.clickCount);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, game.clickCount);
        idle(800);
        assertEquals("Level 2", shown(game, R.id.nivel));
    }
}
