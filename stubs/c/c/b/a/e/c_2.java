package c.c.b.a.e;

import c.c.b.a.o.gs0;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: an ad request (shrunk name of
 * AdRequest), built by its a_2.
 */
public class c_2 {
    public final gs0 a = new gs0();

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
