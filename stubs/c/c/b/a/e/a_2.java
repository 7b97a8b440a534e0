package c.c.b.a.e;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the ad listener (shrunk name of
 * AdListener). It has no member named c, so that the package c stays reachable from the code of its
 * subclasses.
 */
public class a_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** A banner ad was loaded. */
    public void e() {
    }
}
