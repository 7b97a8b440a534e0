package c.c.b.a.o;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the request for the settings
 * service.
 */
public class nq0 {
    public final iq0 factory;
    public final Context context;

    public nq0(iq0 factory, Context context) {
        this.factory = factory;
        this.context = context;
    }
}
