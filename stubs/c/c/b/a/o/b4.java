package c.c.b.a.o;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: a rewarded video request with its
 * ad unit id.
 */
public class b4 {
    public final bq0 request;
    public final String adUnitId;

    public b4(bq0 request, String adUnitId) {
        this.request = request;
        this.adUnitId = adUnitId;
    }
}
