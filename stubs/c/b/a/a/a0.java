package c.b.a.a;

import app.support.SkuDetailsCallback;

/**
 * Stand-in for the billing library, which no registry here serves: what a SKU details query answers
 * when it times out.
 */
public class a0 implements Runnable {
    public final SkuDetailsCallback callback;

    public a0(SkuDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.a(v.timeout, null);
    }
}
