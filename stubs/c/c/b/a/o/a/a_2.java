package c.c.b.a.o.a;

import android.util.Log;

/** Stand-in for the billing library, which no registry here serves: its log. */
public class a_2 {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
