package c.b.a.a;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the billing library, which no registry here serves: the billing client. There is no
 * store here: it connects at once and answers unpaid. The user holds no purchase unless a test's
 * own call adds one to {@link #purchases}.
 */
public class d_2 extends c_2 {
    /** The purchases that the user holds, the same for every client, as on a store account. */
    public static final List<h> purchases = new ArrayList<>();

    /** 0 disconnected, 2 connected, 3 closed. */
    public int a;
    public PurchaseUpdates d;
    public Context f;
    /** The remote billing service; none in this stand-in. */
    public Object g;
    public a_2 h;
    public boolean i;
    public boolean n;
    public ExecutorService t;
    public final Handler main = new Handler(Looper.getMainLooper());

    public d_2(boolean enablePendingPurchases, Context context, i listener) {
        f = context;
        d = new PurchaseUpdates(listener);
    }

    @Override
    public boolean a() {
        return a == 2 && h != null;
    }

    @Override
    public h.PurchasesResult b(String skuType) {
        if (!a()) {
            return new h.PurchasesResult(null);
        }
        synchronized (purchases) {
            return new h.PurchasesResult(new ArrayList<>(purchases));
        }
    }

    @Override
    public void c(e listener) {
        if (a()) {
            listener.b(v.l);
            return;
        }
        h = new a_2(listener);
        t = Executors.newFixedThreadPool(2);
        i = true;
        n = true;
        a = 2;
        main.post(new Runnable() {
            @Override
            public void run() {
                h.onServiceConnected(null, null);
            }
        });
    }

    @Override
    public void d(Activity activity, w sku) {
        final g result = a() ? new g(3, "Billing is unavailable: no store on this device.") : v.m;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (d.listener != null) {
                    d.listener.z(result, null);
                }
            }
        });
    }

    /**
     * Runs the call on the executor and gives its Future, or null when it cannot run. The timeout
     * runs on the main thread if the call takes longer than timeoutMillis.
     */
    public Future<?> e(Callable<?> call, long timeoutMillis, final Runnable timeout) {
        if (t == null) {
            return null;
        }
        final Future<?> future;
        try {
            future = t.submit(call);
        } catch (Exception ex) {
            return null;
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone()) {
                    future.cancel(true);
                    timeout.run();
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** The result for a call that could not run. */
    public g g() {
        return a == 0 || a == 3 ? v.m : new g(6, "The call could not run.");
    }

    /** Hands the purchase updates to the listener until a() detaches it. */
    public static class PurchaseUpdates {
        public i listener;

        public PurchaseUpdates(i listener) {
            this.listener = listener;
        }

        public void a() {
            listener = null;
        }
    }

    /** The connection to the billing service; it reports the set-up to its listener c_4. */
    public class a_2 implements ServiceConnection {
        public final Object a = new Object();
        public boolean b;
        public e c_4;

        public a_2(e listener) {
            c_4 = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (a) {
                if (!b && c_4 != null) {
                    c_4.b(v.l);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            d_2.this.a = 0;
            synchronized (a) {
                if (c_4 != null) {
                    c_4.a();
                }
            }
        }
    }
}
