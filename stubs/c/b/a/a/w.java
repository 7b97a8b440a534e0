package c.b.a.a;

/**
 * Stand-in for the billing library, which no registry here serves: a SKU asked for, and its
 * details.
 */
public class w {
    public final String a;
    public final String b;

    public w(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
