package c.b.b.a;

import c.c.b.a.e.c_2;
import c.c.b.a.e.g;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the helper that loads a fresh
 * request into an interstitial.
 */
public class a_2 {
    public static void j(g interstitial) {
        interstitial.a(new c_2.a_2().a());
    }
}
