package c.c.b.a.o;

import android.content.Context;

/** Stand-in for the mobile-ads SDK, which no registry here serves: the rewarded video ad. */
public class d4 {
    public final Object c = new Object();
    public final Context b;
    public p3 a_5;
    public boolean loaded;

    public d4(Context context) {
        b = context;
        a_5 = new p3(this);
    }

    public boolean a() {
        return loaded;
    }
}
