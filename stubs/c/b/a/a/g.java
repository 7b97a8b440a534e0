package c.b.a.a;

/**
 * Stand-in for the billing library, which no registry here serves: a billing result, its response
 * code and message.
 */
public class g {
    public final int a;
    public final String b;

    public g(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
