package c.c.b.a.o;

/** Stand-in for the mobile-ads SDK, which no registry here serves: holds the client factory. */
public class rq0 {
    public static final iq0 factory = new iq0();

    public static iq0 c() {
        return factory;
    }
}
