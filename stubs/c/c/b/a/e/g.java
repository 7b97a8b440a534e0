package c.c.b.a.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the interstitial ad (shrunk name
 * of InterstitialAd). No ad is fetched or drawn: a load fills at once, and f() uses the ad up and,
 * on the main thread's next turn, tells the listener that it was closed.
 */
public class g {
    public String adUnitId;
    public a_2 listener;
    public boolean loaded;

    public g(Context context) {
    }

    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(c_2 request) {
        loaded = true;
    }

    public void b(c_2 request) {
        a(request);
    }

    public void c(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void f() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
