/*
 * Drives the background shop dialog of HomeActivity under Robolectric and checks the coins, the
 * owned flags and the repainted home screen. openShop builds the activity and takes its dialog,
 * pick clicks a view and drains the main looper, and the assert helpers read dialog views,
 * preferences and the home background. One button both buys and applies: the first press on an
 * unowned card buys it, the next press applies it.
 */
package com.zenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Robolectric starts each test with empty preferences, so each test stores only the values it
     * needs.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("credenciales", Context.MODE_PRIVATE);
    private HomeActivity home;
    private Dialog shop;

    @Test
    public void tooDearShowsThePriceAndKeepsApplyDisabledAndC01F01SwitchStrips() {
        // With no coins stored, every priced card is too dear, and the background strip shows
        // while the colour strip is hidden.
        openShop(false);
        assertStrips(View.GONE, View.VISIBLE);

        pick(R.id.f02);
        assertTooDear("975");

        // f01 and c01 switch between the two strips: f01 shows the colours and c01 shows the
        // backgrounds again.
        pick(R.id.f01);
        assertStrips(View.VISIBLE, View.GONE);
        pick(R.id.c02);
        assertTooDear("225");

        pick(R.id.c01);
        assertStrips(View.GONE, View.VISIBLE);
    }

    @Test
    public void buyingTakesThePriceAndSavesTheOwnedFlagThenApplyingRepaintsHome() {
        // 2000 coins cover both purchases: 2000 − 975 for f02 leaves 1025, and 1025 − 225 for c02
        // leaves 800.
        prefs.edit().putInt("int_dinero", 2000).commit();
        openShop(false);

        pick(R.id.f02);
        assertTrue(shop.findViewById(R.id.btn_aplicar).isEnabled());
        // This first press buys the card and shows the check mark; the press after it applies the
        // card.
        pick(R.id.btn_aplicar);
        assertBought("bf02", 1025);
        pick(R.id.btn_aplicar);
        assertImageApplied(R.drawable.f02);

        pick(R.id.f01);
        pick(R.id.c02);
        pick(R.id.btn_aplicar);
        assertBought("bc02", 800);
        pick(R.id.btn_aplicar);
        assertColourApplied("#FF0000", 0xFFFF0000);
    }

    @Test
    public void ownedAndFreeChoicesApplyWithoutCoins() {
        // Flags that mark c05 and f03 as bought let them apply with no coins stored; f11 needs no
        // flag.
        prefs.edit().putBoolean("bc05", true).putBoolean("bf03", true).commit();
        openShop(false);

        pick(R.id.f01);
        pick(R.id.c05);
        pick(R.id.btn_aplicar);
        assertColourApplied("#F4F408", 0xFFF4F408);

        pick(R.id.c01);
        pick(R.id.f03);
        pick(R.id.btn_aplicar);
        assertImageApplied(R.drawable.f03);

        pick(R.id.f11);
        pick(R.id.btn_aplicar);
        assertImageApplied(R.drawable.fondoazul);
        assertFalse(prefs.contains("int_dinero"));
    }

    @Test
    public void premiumAppliesAnyCardWithoutCoins() {
        // Zero coins show that the subscription, not a balance, lets f05 and c09 apply.
        prefs.edit().putInt("int_dinero", 0).commit();
        openShop(true);

        pick(R.id.f05);
        pick(R.id.btn_aplicar);
        assertImageApplied(R.drawable.f05);

        pick(R.id.f01);
        pick(R.id.c09);
        pick(R.id.btn_aplicar);
        assertColourApplied("#000000", 0xFF000000);
        assertEquals(0, prefs.getInt("int_dinero", -1));
        assertFalse(prefs.contains("bf05") || prefs.contains("bc09"));
    }

    private void openShop(boolean premium) {
        // The subscription flag lives in its own "MyPref" file and is stored before HomeActivity
        // is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putBoolean("subscribe", premium).commit();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_cambiarfondo).performClick();
        // Runs the work the click posted, so the dialog is showing before getLatestDialog takes
        // the most recent one.
        shadowOf(Looper.getMainLooper()).idle();
        shop = ShadowDialog.getLatestDialog();
    }

    private void pick(int id) {
        shop.findViewById(id).performClick();
        // Draining the looper after each click lets posted updates land before the asserts read
        // views or preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return shop.findViewById(id).getVisibility();
    }

    private void assertStrips(int colours, int backgrounds) {
        assertEquals(colours, visibility(R.id.scroll_colores));
        assertEquals(backgrounds, visibility(R.id.scroll_fondos));
    }

    private void assertTooDear(String price) {
        assertEquals(price, ((TextView) shop.findViewById(R.id.txt_preciofondo)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.caja_preciofondo));
        assertEquals(View.GONE, visibility(R.id.image_check_dialog));
        assertFalse(shop.findViewById(R.id.btn_aplicar).isEnabled());
    }

    private void assertBought(String flag, int coinsLeft) {
        // A default of -1 makes a missing balance fail instead of matching.
        assertEquals(coinsLeft, prefs.getInt("int_dinero", -1));
        assertTrue(prefs.getBoolean(flag, false));
        assertEquals(View.VISIBLE, visibility(R.id.image_check_dialog));
        assertEquals(View.GONE, visibility(R.id.caja_preciofondo));
    }

    private void assertImageApplied(int drawable) {
        assertTrue(prefs.getBoolean("seleccionimagen", false));
        assertEquals(drawable, prefs.getInt("fondoint", 0));
        // The drawable shadow records the resource id the background was loaded from, so this
        // checks the exact image.
        assertEquals(drawable, shadowOf(home.findViewById(R.id.fondo_main).getBackground()).getCreatedFromResId());
    }

    private void assertColourApplied(String hex, int colour) {
        // A default of true makes a missing flag fail, so a colour apply must store false.
        assertFalse(prefs.getBoolean("seleccionimagen", true));
        assertEquals(hex, prefs.getString("colorstring", null));
        // The stored hex has no alpha, so it paints opaque: "#FF0000" becomes 0xFFFF0000.
        assertEquals(colour, ((ColorDrawable) home.findViewById(R.id.fondo_main).getBackground()).getColor());
    }
}
