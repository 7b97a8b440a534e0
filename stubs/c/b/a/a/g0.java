package c.b.a.a;

/**
 * Stand-in for the billing library, which no registry here serves: what an acknowledgement answers
 * when it times out.
 */
public class g0 implements Runnable {
    public final b_2 listener;

    public g0(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.timeout);
    }
}
