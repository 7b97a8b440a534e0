package c.c.b.a.k;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the wrapper that hands an object
 * to the SDK's services.
 */
public class c_2<T> {
    public final T a;

    public c_2(T a) {
        this.a = a;
    }
}
