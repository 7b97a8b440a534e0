package c.b.a.a;

/**
 * Stand-in for the billing library, which no registry here serves: the results that the client
 * gives.
 */
public class v {
    public static final g b = new g(-2, "Client does not support acknowledging purchases.");
    public static final g g_3 = new g(5, "SKU type can't be empty.");
    public static final g i = new g(-2, "Client does not support subscriptions.");
    public static final g j = new g(5, "Invalid purchase token.");
    public static final g l = new g(0, "");
    public static final g m = new g(-1, "Service is not connected.");
    public static final g timeout = new g(-3, "Timed out waiting for the billing service.");
}
