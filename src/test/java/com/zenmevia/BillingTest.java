/*
 * Robolectric tests of HomeActivity's subscription handling. start builds the activity and drains
 * the main looper, and hold adds purchase entries to d_2.purchases before a start. forgetPurchases
 * empties that list after each test, so entries never leak from one test into the next. The checks
 * read the latest toast, the "subscribe" and "premium" flags, and the dialogs reached from
 * premiumButton.
 */
package com.zenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import c.b.a.a.d_2;
import c.b.a.a.h;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private static HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains the main looper so callbacks posted during setup have run before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static boolean pref(String file, String key) {
        // The default is true, so a false result proves the activity wrote false; a key it never
        // wrote would read true.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .getBoolean(key, true);
    }

    private static void hold(int state) throws Exception {
        // purchaseState is spliced into the JSON: the tests pass 1, which ends in the
        // invalid-purchase toast, and 2, which ends in the pending toast.
        d_2.purchases.add(new h("{\"productId\":\"id_premium_yesorno\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\",\"acknowledged\":true}", "c2lnbmF0dXJl"));
    }

    @After
    public void forgetPurchases() {
        d_2.purchases.clear();
    }

    @Test
    public void withNoPurchasesHomeIsNotPremium() {
        HomeActivity home = start();

        assertFalse(home.premium);
        assertFalse(pref("MyPref", "subscribe"));
        assertFalse(pref("credenciales", "premium"));
    }

    @Test
    public void aPurchaseWhoseSignatureFailsIsRefused() throws Exception {
        hold(1);
        start();

        assertEquals("Error : invalid Purchase", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingPurchaseAsksToCompleteIt() throws Exception {
        hold(2);
        start();

        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribeRunsTheFlowToItsUnpaidAnswer() throws Exception {
        HomeActivity home = start();

        home.premiumButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_premium).performClick();
        d_2 client = (d_2) home.billingClient;
        // The toast is read only after client.t is shut down and awaited for up to five seconds
        // and the main looper is idled, so the flow's answer has been delivered.
        client.t.shutdown();
        client.t.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Error Billing is unavailable: no store on this device.", ShadowToast.getTextOfLatestToast());
        assertFalse(pref("MyPref", "subscribe"));
    }

    @Test
    public void aPremiumUserCanTurnPremiumOff() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putBoolean("subscribe", true).commit();
        HomeActivity home = start();

        home.premiumButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_aplicar).performClick();
        assertFalse(pref("credenciales", "premium"));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
