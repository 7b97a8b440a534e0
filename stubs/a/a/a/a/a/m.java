package a.a.a.a.a;

import android.util.Log;

/** Stand-in for the mobile-ads SDK, which no registry here serves: its error log. */
public class m {
    public static void j1(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
