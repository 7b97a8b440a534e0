package c.b.a.a;

/**
 * Stand-in for the billing library, which no registry here serves: the listener of an
 * acknowledgement.
 */
public interface b_2 {
    void a(g result);
}
