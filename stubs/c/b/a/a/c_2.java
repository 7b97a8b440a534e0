package c.b.a.a;

import android.app.Activity;

/** Stand-in for the billing library, which no registry here serves: the billing client's type. */
public abstract class c_2 {
    /** Whether the client is connected and ready. */
    public abstract boolean a();

    /** The purchases of this SKU type that the user holds. */
    public abstract h.PurchasesResult b(String skuType);

    /** Connects, and tells the listener when the set-up is done. */
    public abstract void c(e listener);

    /** Starts the purchase flow for this SKU; the answer goes to the purchase updates listener. */
    public abstract void d(Activity activity, w sku);
}
