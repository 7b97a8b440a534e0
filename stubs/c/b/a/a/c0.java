package c.b.a.a;

import java.util.concurrent.Callable;

import org.json.JSONException;

/**
 * Stand-in for the billing library, which no registry here serves: the acknowledgement of a
 * purchase, run on the client's executor. It marks the held purchase of that token acknowledged;
 * the answer goes to the listener on the main thread.
 */
public class c0 implements Callable<Void> {
    public final d_2 client;
    public final a_2 params;
    public final b_2 listener;

    public c0(d_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        g result = v.j;
        synchronized (d_2.purchases) {
            for (h purchase : d_2.purchases) {
                String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                if (token.equals(params.a)) {
                    purchase.c.put("acknowledged", true);
                    result = v.l;
                }
            }
        }
        final g answer = result;
        client.main.post(new Runnable() {
            @Override
            public void run() {
                listener.a(answer);
            }
        });
        return null;
    }
}
