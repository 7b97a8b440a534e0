package app.support;

import android.widget.Toast;

import c.b.a.a.g;
import c.b.a.a.w;

import com.zenmevia.HomeActivity;

import java.util.List;

/**
 * HomeActivity's answer to the subscription's SKU details query: with details, the purchase flow
 * starts for the first of them; else the error shows as HomeActivity.z shows it.
 */
public class SkuDetailsCallback {
    public final HomeActivity homeActivity;

    public SkuDetailsCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public void a(g billingResult, List<w> skuDetails) {
        if (billingResult.a == 0 && skuDetails != null && !skuDetails.isEmpty()) {
            homeActivity.billingClient.d(homeActivity, skuDetails.get(0));
        } else {
            Toast.makeText(homeActivity.getApplicationContext(),
                    "Error " + billingResult.b, Toast.LENGTH_SHORT).show();
        }
    }
}
