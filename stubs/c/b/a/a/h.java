package c.b.a.a;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library, which no registry here serves: a purchase, as its JSON and the
 * signature of that JSON.
 */
public class h {
    public final String a;
    public final String b;
    public final JSONObject c;

    public h(String a, String b) throws JSONException {
        this.a = a;
        this.b = b;
        this.c = new JSONObject(a);
    }

    /** The purchase state: 0 unknown, 1 purchased, 2 pending. */
    public int a() {
        return c.optInt("purchaseState");
    }

    /** The product id. */
    public String b() {
        return c.optString("productId");
    }

    /** The answer to a purchases query; a is null when the query could not run. */
    public static class PurchasesResult {
        public final List<h> a;

        public PurchasesResult(List<h> a) {
            this.a = a;
        }
    }
}
