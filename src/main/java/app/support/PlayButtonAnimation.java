/*
 * Starts an endless pulse on the given layout as soon as the object is built, and keeps the
 * animation in pulse.
 */
package app.support;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

/**
 * Sets a repeating pulse going on Home's play button layout.
 */
public class PlayButtonAnimation {
    public final ScaleAnimation pulse;

    public PlayButtonAnimation(Context context, LinearLayout layout) {
        pulse = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With REVERSE repeats, each 700 ms swell to 1.08 about the centre is undone by a 700 ms
        // shrink.
        pulse.setDuration(700);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        layout.startAnimation(pulse);
    }
}
