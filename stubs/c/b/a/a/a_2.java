package c.b.a.a;

/**
 * Stand-in for the billing library, which no registry here serves: the parameters of an
 * acknowledgement.
 */
public class a_2 {
    public String a;

    public a_2(String a) {
        this.a = a;
    }
}
