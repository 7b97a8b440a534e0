/*
 * Checks that SplashActivity paints the saved colour as it is created and that it starts
 * HomeActivity and finishes only after a delay of more than 1250 ms and at most 1350 ms.
 */
package com.zenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void paintsTheSavedColourAndOpensHomeAfterItsDelay() {
        // Storing false for "seleccionimagen" selects the colour path, and "#FF0000" has no alpha,
        // so it paints as 0xFFFF0000.
        RuntimeEnvironment.getApplication().getSharedPreferences("credenciales", Context.MODE_PRIVATE).edit()
                .putBoolean("seleccionimagen", false).putString("colorstring", "#FF0000").commit();
        // Only create() runs, so the colour must already be painted there.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        assertEquals(0xFFFF0000, ((ColorDrawable) splash.fondoprincipal.getBackground()).getColor());
        // idleFor advances the main looper's clock and runs only the tasks due by then; at 1250 ms
        // nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // By 1350 ms in total the delayed start has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
