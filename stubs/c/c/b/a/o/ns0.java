package c.c.b.a.o;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the callback of the SDK's start-
 * up.
 */
public class ns0 {
    public final ls0 manager;
    public final Context context;

    public ns0(ls0 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
