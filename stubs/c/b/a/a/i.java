package c.b.a.a;

import java.util.List;

/**
 * Stand-in for the billing library, which no registry here serves: the listener of purchase
 * updates.
 */
public interface i {
    void z(g result, List<h> purchases);
}
