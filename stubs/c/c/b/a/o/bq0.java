package c.c.b.a.o;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: an ad request made ready to send.
 */
public class bq0 {
    public final gs0 request;

    public bq0(gs0 request) {
        this.request = request;
    }
}
