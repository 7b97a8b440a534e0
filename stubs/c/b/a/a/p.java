package c.b.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.support.SkuDetailsCallback;

/**
 * Stand-in for the billing library, which no registry here serves: the query for SKU details, run
 * on the client's executor. This store lists every SKU that it is asked for; the answer goes to the
 * callback on the main thread.
 */
public class p implements Callable<Void> {
    public final d_2 client;
    public final String skuType;
    public final List<w> skus;
    public final SkuDetailsCallback callback;

    public p(d_2 client, String skuType, List<w> skus, String packageName, SkuDetailsCallback callback) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.callback = callback;
    }

    @Override
    public Void call() {
        final boolean ready = client.a();
        final g result = ready ? v.l : v.m;
        final List<w> details = ready ? new ArrayList<>(skus) : null;
        client.main.post(new Runnable() {
            @Override
            public void run() {
                callback.a(result, details);
            }
        });
        return null;
    }
}
