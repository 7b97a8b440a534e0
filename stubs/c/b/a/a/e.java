package c.b.a.a;

/**
 * Stand-in for the billing library, which no registry here serves: the listener of the client's
 * connection.
 */
public interface e {
    /** The set-up finished with this result. */
    void b(g result);

    /** The service was disconnected. */
    void a();
}
