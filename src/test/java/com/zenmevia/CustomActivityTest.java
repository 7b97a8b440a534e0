/*
 * Robolectric tests of the custom-question flow. CustomActivity sends the typed text and a click
 * count to CustomActivity2; at the ad gate it does so only once the interstitial closes, when the
 * ad is reloaded and the count is reset, as PlayAdListener does. The answer helper opens
 * CustomActivity2 directly with a question and key 0, then taps yes. The last two tests check the
 * drawn split and the way back home.
 */
package com.zenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    /**
     * Also asserts that the question arrives on screen unchanged, so every test that uses this
     * helper covers the extra's delivery.
     */
    private static CustomActivity2 answer(String question) {
        Intent intent = new Intent().putExtra("personalizado", question).putExtra("key", 0);
        CustomActivity2 custom2 = Robolectric.buildActivity(CustomActivity2.class, intent).setup().get();
        assertEquals(question, custom2.questionText.getText().toString());
        custom2.yesButton.performClick();
        return custom2;
    }

    @Test
    public void playBelowTheGateSendsTheQuestionAndTheCount() {
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class,
                new Intent().putExtra("key", 1)).setup().get();
        custom.input.setText("Do you like rain?");

        custom.playButton.performClick();
        Intent intent = shadowOf(custom).getNextStartedActivity();
        assertEquals(CustomActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("Do you like rain?", intent.getStringExtra("personalizado"));
        // Starting at key 1, the click raises the count to 2, and the raised value is what travels
        // in the intent.
        assertEquals(2, intent.getIntExtra("key", -1));
    }

    @Test
    public void playAtTheGateSendsTheQuestionOnceTheAdCloses() {
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class,
                new Intent().putExtra("key", 2)).setup().get();
        custom.input.setText("Do you like rain?");

        custom.playButton.performClick();
        // Nothing starts at the click because the interstitial is showing; idling the looper lets
        // it close, and then CustomActivity2 starts with the reset count 0.
        assertNull(shadowOf(custom).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(custom).getNextStartedActivity();
        assertEquals(CustomActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("Do you like rain?", intent.getStringExtra("personalizado"));
        assertEquals(0, intent.getIntExtra("key", -1));
        assertTrue(custom.interstitial.isLoaded());
    }

    @Test
    public void anAnswerDrawsASplitWithinItsRangeAndShowsTheBars() {
        CustomActivity2 custom2 = answer("Do you like rain?");

        // The split is drawn from 5 to 94, and each percent point is 10 px of bar, so the two bars
        // total 1000; at 37, for example, they are 370 and 630.
        assertTrue(custom2.percent >= 5 && custom2.percent <= 94);
        assertEquals(custom2.percent + "%", custom2.datoText.getText().toString());
        assertEquals((100 - custom2.percent) + "%", custom2.noText.getText().toString());
        assertEquals(custom2.percent * 10, custom2.yesBar.getLayoutParams().height);
        assertEquals(1000 - custom2.percent * 10, custom2.noBar.getLayoutParams().height);
        assertEquals(View.VISIBLE, custom2.yesBar.getVisibility());
        assertEquals(View.VISIBLE, custom2.noBar.getVisibility());
        assertEquals(1, (int) custom2.clickCount);
    }

    @Test
    public void anEmptyQuestionGoesThroughAndBackGoesHome() {
        CustomActivity2 custom2 = answer("");

        assertEquals(View.VISIBLE, custom2.datoText.getVisibility());
        custom2.onBackPressed();
        Intent home = shadowOf(custom2).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // From key 0 the answer brings the count to 1, and home receives 2.
        assertEquals(2, home.getIntExtra("key", -1));
    }
}
