package c.c.b.a.o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the rewarded video ad. No video
 * is drawn: show() uses the ad up and, on the main thread's next turn, tells the listener that the
 * video was watched through and then closed.
 */
public class d4 {
    public final Object c = new Object();
    public final Context b;
    public p3 a_5;
    public boolean loaded;
    public RewardedVideoAdListener listener;

    public d4(Context context) {
        b = context;
        a_5 = new p3(this);
    }

    public boolean a() {
        return loaded;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewarded();
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }
}
