package c.c.b.a.o;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the SDK's settings manager, one
 * for the process.
 */
public class ls0 {
    public static final Object d = new Object();
    public static ls0 instance;

    public ur0 a;

    public static ls0 b() {
        synchronized (d) {
            if (instance == null) {
                instance = new ls0();
            }
            return instance;
        }
    }

    /** The rewarded video ad for this context. */
    public d4 a(Context context) {
        return new d4(context);
    }
}
