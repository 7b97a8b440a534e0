package c.c.b.a.o;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: turns an ad request into what is
 * sent.
 */
public class dq0 {
    public static bq0 a(Context context, gs0 request) {
        return new bq0(request);
    }
}
