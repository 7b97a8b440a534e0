package c.c.b.a.o;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the factory of the SDK's settings
 * service.
 */
public class iq0 {
    public static ur0 a(Context context, boolean remote, nq0 request) {
        return new ur0();
    }
}
