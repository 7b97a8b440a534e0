/*
 * Runs the home screen: it restores the saved background, wires the play, share, rate, custom,
 * change-background, more-games and premium buttons, and for the play, custom, background and
 * more-games buttons decides per tap whether an interstitial ad comes before the next screen. A
 * shared clickCount paces those ads for non-premium users. It is read from the "key" extra and
 * passed on in outgoing intents. The premium flag skips ads and network checks. Premium comes from
 * "subscribe" in "MyPref", copied into "premium" in "credenciales" on each onCreate, and the
 * billing callbacks set that key and call recreate so the screen rebuilds with it. A dialog lets
 * the user preview, buy with coins and apply colors or images, through fields shared by the select
 * methods and the apply button.
 */
package com.zenmevia;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.support.PlayButtonAnimation;
import app.support.SkuDetailsCallback;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.a0;
import c.b.a.a.c0;
import c.b.a.a.c_2;
import c.b.a.a.d_2;
import c.b.a.a.g;
import c.b.a.a.g0;
import c.b.a.a.i;
import c.b.a.a.p;
import c.b.a.a.v;
import c.b.a.a.w;
import c.c.b.a.o.u9;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The activity is handed twice to the d_2 constructor in onCreate, next to true. z takes a billing
 * result and a purchase list and routes them to processPurchases.
 */
public class HomeActivity extends AppCompatActivity implements i {
    public CardView playButton;
    public CardView rateCard;
    public CardView shareCard;
    public CardView customCard;
    public CardView changeBackgroundCard;
    public LinearLayout playButtonLayout;
    public LayoutInflater inflater;
    public ConnectivityManager connectivityManager;
    public NetworkInfo networkInfo;
    /**
     * Starts true and is cleared in onCreate when there is no active, connected and available
     * network. The tap handlers do not read it and test the network again on each tap.
     */
    public boolean connected = true;
    /**
     * Navigations since the last interstitial, carried between screens in the "key" extra.
     * openMainActivity, the custom button and the background and more-games buttons compare it
     * with their thresholds, and each threshold path resets it to 0, whether or not an ad was
     * loaded.
     */
    public Integer clickCount = 0;
    /**
     * Loaded in onCreate. Each button that shows it replaces its ad listener right after show, so
     * the listener set by the last such button decides what happens when the ad closes.
     */
    public InterstitialAd interstitialAd;
    /**
     * Inflated once from R.layout.toast and reused as the view of every offline toast.
     */
    public View toastView;
    /**
     * Bound to "credenciales" in onCreate. loadOwnedItems, showBackgroundDialog and the apply
     * button read it, so they need onCreate to have run first.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout mainLayout;
    /**
     * True when "subscribe" in "MyPref" was set at onCreate. It hides the banner, skips ad pacing
     * and network checks, and lets every color and image in the background dialog be chosen
     * without coins.
     */
    public boolean premium = false;
    /**
     * Whether the saved background is a drawable (true) or a color string. It mirrors
     * "seleccionimagen" and is updated by the apply button, so the dialog preview starts from the
     * last applied choice.
     */
    public boolean savedIsImage;
    /**
     * These scroll views, previewLayout, the price and apply views and checkImage are rebound each
     * time showBackgroundDialog runs. The select methods write to the most recently opened dialog
     * and throw NullPointerException if called before any dialog has been opened.
     */
    public HorizontalScrollView colorScroll;
    public HorizontalScrollView backgroundScroll;
    public RelativeLayout previewLayout;
    public CardView colorCard1;
    public CardView colorCard2;
    public CardView colorCard3;
    public CardView colorCard4;
    public CardView colorCard5;
    public CardView colorCard6;
    public CardView colorCard7;
    public CardView colorCard8;
    public CardView colorCard9;
    public CardView colorCard10;
    public CardView backgroundCard1;
    public CardView backgroundCard2;
    public CardView backgroundCard3;
    public CardView backgroundCard5;
    public CardView backgroundCard7;
    public CardView backgroundCard8;
    public CardView backgroundCard10;
    public CardView backgroundCard11;
    public TextView coinsText;
    public TextView priceText;
    public CardView applyButton;
    public LinearLayout pricePanel;
    public ImageView checkImage;
    public TextView startText;
    /**
     * Price of the item last chosen through selectColorOption or selectImageOption. The apply
     * button subtracts it from coinBalance when it buys.
     */
    public int backgroundPrice = 0;
    /**
     * Drawable id of the current image choice, compared in the apply button to decide which "bf"
     * key a purchase sets.
     */
    public int selectedBackgroundRes;
    public String selectedColor;
    /**
     * Selects the apply button's branch: true uses selectedBackgroundRes and the "bf" keys, false
     * uses selectedColor and the "bc" keys.
     */
    public boolean selectionIsImage;

    /**
     * Owned flags loaded by loadOwnedItems from "bc02" to "bc10" and from "bf02", "bf03", "bf05",
     * "bf07", "bf08" and "bf10". Background 10 is the card that shows drawable f15.
     */
    public boolean ownedColor2;
    public boolean ownedColor3;
    public boolean ownedColor4;
    public boolean ownedColor5;
    public boolean ownedColor6;
    public boolean ownedColor7;
    public boolean ownedColor8;
    public boolean ownedColor9;
    public boolean ownedColor10;
    public boolean ownedBackground2;
    public boolean ownedBackground3;
    public boolean ownedBackground5;
    public boolean ownedBackground7;
    public boolean ownedBackground8;
    public boolean ownedBackground10;
    /**
     * Balance shown in the dialog. Each opening of the dialog reloads it from "int_dinero"
     * (default 100), and each purchase writes it back.
     */
    public int coinBalance = 0;

    /**
     * Created in onCreate as a d_2 and cast back to d_2 wherever its fields or methods are used
     * directly.
     */
    public c_2 billingClient;
    public CardView premiumButton;
    public CardView moreGamesButton;



    /**
     * Receives the result of the acknowledge request in processPurchases, and is also called there
     * directly with v.m, v.j or v.b when no request is made. On code 0 it stores the subscribed
     * flag and recreates, so onCreate runs again and turns that flag into premium.
     */
    public c.b.a.a.b_2 purchaseListener = new c.b.a.a.b_2() {
        @Override
        public void a(g billingResult) {
            if (billingResult.a == 0) {
                HomeActivity.applySubscribed(HomeActivity.this, true); // save purchase
                recreate(); // the moment purchase is complete ui refreshes
            }
        }
    };


    /**
     * Builds a one-item list with "id_premium_yesorno" and checks the support result from
     * billingClient. On success it queries type "subs" and hands the outcome to a new
     * SkuDetailsCallback. Every path that does not return early ends with that callback receiving
     * a result and a null list. billingClient must already exist, so this can only run after
     * onCreate.
     */
    public static void launchSubscriptionFlow(final HomeActivity homeActivity) {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("id_premium_yesorno");
        // only 1 subscription product is used
        ArrayList<String> skuListCopy = new ArrayList<>(skuList);

        // comprobar si las suscripciones estan soportadas
        d_2 supportClient = (d_2) homeActivity.billingClient;
        // Chooses among three results: v.m when a() is false, otherwise v.l or v.i depending on
        // field i. Only a result with code 0 lets the query go ahead; any other code shows the
        // "not supported" toast and nothing else.
        g supportResult = !supportClient.a() ? v.m : supportClient.i ? v.l : v.i;
        if (supportResult.a != 0) {
            Toast.makeText(homeActivity.getApplicationContext(), "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();
        } else {
            final SkuDetailsCallback skuDetailsResponseListener = new SkuDetailsCallback(homeActivity);
            d_2 billingClient = (d_2) homeActivity.billingClient;
            g billingResult;
            if (!billingClient.a()) {
                billingResult = v.m;
            } else if (TextUtils.isEmpty("subs")) {
                c.c.b.a.o.a.a_2.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
                billingResult = v.g_3;
            } else {
                ArrayList skuParams = new ArrayList();
                // Each SKU becomes a w with a null second argument. An empty SKU throws
                // IllegalArgumentException, so the constant SKU above must stay non-empty.
                for (String sku : skuListCopy) {
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuParams.add(new w(sku, null));
                }
                // e gets the request p, a 30000-millisecond timeout and an a0 built from the
                // callback. A non-null return ends the method here and leaves the callback to
                // those objects. A null return falls through, so g() is delivered to the callback
                // directly.
                if (billingClient.e(new p(billingClient, "subs", skuParams, null, skuDetailsResponseListener), 30000L, new a0(skuDetailsResponseListener)) != null) {
                    return;
                }
                billingResult = billingClient.g();
            }
            skuDetailsResponseListener.a(billingResult, null);
        }
    }

    /**
     * Uses commit, which writes synchronously before returning, so a recreate that follows sees
     * the new value when onCreate reads "subscribe".
     */
    public final void setSubscribed(boolean value) {
        getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit().putBoolean("subscribe", value).commit();
    }

    /**
     * The stored "subscribe" flag alone sets premium for this run. The billing connection started
     * here can change it only by writing that flag and recreating. Listeners are wired afterwards
     * and read the premium field at tap time, not at wiring time.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        // Set Portrait Orientation
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.activity_home );


        // This value is overwritten by the decision below, which goes by "subscribe" in "MyPref".
        premium = getSharedPreferences("credenciales", 0).getBoolean("premium", false);

        // inicializar Billing client
        this.billingClient = new d_2(true, this, this);
        c_2 billingClient2 = this.billingClient;
        // b receives the setup result. On code 0 it reads the "subs" purchases from the client and
        // processes them, or clears the subscribed flag when the list is null or empty. a only
        // shows a "Service Disconnected" toast.
        final c.b.a.a.e stateListener = new c.b.a.a.e() {

            @Override
            public void b( g billingResult) {
                if (billingResult.a == 0) {
                    List<c.b.a.a.h> activePurchases = HomeActivity.this.billingClient.b("subs").a;
                    if (activePurchases != null && activePurchases.size() > 0) {
                        HomeActivity.this.processPurchases(activePurchases);
                    } else {
                        // Clearing the flag does not recreate, so the current screen keeps its
                        // premium state and the next onCreate treats the user as non-premium.
                        HomeActivity.this.setSubscribed(false);
                    }
                }
            }

            @Override
            public void a() {
                Toast.makeText(HomeActivity.this.getApplicationContext(), "Service Disconnected", Toast.LENGTH_SHORT).show();
            }
        };
        // Setup results arrive through stateListener after this call, by which time onCreate has
        // already set premium from the stored flag.
        billingClient2.c(stateListener);

        // If "subscribe" is true, true is copied into "premium" in "credenciales". Otherwise
        // "premium" is forced to false, so the earlier read only matters until this point.
        if (this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("subscribe", false)) {
            savePremium();
            this.premium = true;
        } else {
            SharedPreferences.Editor prefsEditor = getSharedPreferences("credenciales",0).edit();
            prefsEditor.putBoolean("premium", false);
            prefsEditor.apply();
            this.premium = false;
        }

        //preparar toast personalizado
        inflater = getLayoutInflater();
        toastView = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast));

        //verificar estar conectado a internet
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // Offline means no active network, or one that is not connected or not available. The play
        // and more-games handlers repeat the same test at tap time.
        if (networkInfo == null || !networkInfo.isConnected() || !networkInfo.isAvailable()) {
            connected = false;
        }
        if (premium && !connected) {
            savePremium();
        }

        //cambiar fondo anterior
        mainLayout = (LinearLayout) findViewById(R.id.fondo_main);
        prefs = getSharedPreferences("credenciales",0);
        savedIsImage = prefs.getBoolean("seleccionimagen", true);
        // Restores the saved background: a drawable id from "fondoint" (default fondoazul) or a
        // color string from "colorstring" passed to Color.parseColor. "seleccionimagen" defaults
        // to true, so with nothing saved the drawable branch runs.
        if(savedIsImage){
            mainLayout.setBackgroundResource(prefs.getInt("fondoint",R.drawable.fondoazul));
        }else {
            mainLayout.setBackgroundColor(Color.parseColor(prefs.getString("colorstring","5fc7ff")));
        }

        premiumButton = (CardView) findViewById(R.id.btn_premium);
        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-premium users get the subscription dialog, whose button calls
                // launchSubscriptionFlow. Premium users get a confirm dialog instead.
                if (!premium) {
                    final Dialog dialog3 = new Dialog(HomeActivity.this);
                    dialog3.setContentView(R.layout.dialog_premium);
                    final CardView premiumButton = (CardView) dialog3.findViewById(R.id.btn_premium);
                    premiumButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            HomeActivity.launchSubscriptionFlow(HomeActivity.this);
                        }
                    });
                    dialog3.show();
                    // Makes the dialog window background transparent. requireNonNull throws if the
                    // dialog has no window.
                    Objects.requireNonNull(dialog3.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    final Dialog dialog3List = new Dialog(HomeActivity.this);
                    dialog3List.setContentView(R.layout.dialog_premium_confirm);
                    final CardView premiumButtonList = (CardView) dialog3List.findViewById(R.id.btn_aplicar);
                    premiumButtonList.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // premium is read again at tap time. Since it was true when this
                            // dialog opened, this branch runs only if the field has changed since
                            // then.
                            if (!HomeActivity.this.premium) {
                                final Dialog dialog3 = new Dialog(HomeActivity.this);
                                dialog3.setContentView(R.layout.dialog_premium);
                                final CardView premiumButton = (CardView) dialog3.findViewById(R.id.btn_premium);
                                premiumButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        HomeActivity.launchSubscriptionFlow(HomeActivity.this);
                                    }
                                });
                                dialog3.show();
                                Objects.requireNonNull(dialog3.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                return;
                            }
                            // desactivar premium y volver a Home Activity
                            SharedPreferences.Editor prefsEditor = getSharedPreferences("credenciales",0).edit();
                            prefsEditor.putBoolean("premium", false);
                            prefsEditor.apply();
                            Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog3List.show();
                    Objects.requireNonNull(dialog3List.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        });

        // Obtain click count from the Intent
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "key" is missing, so extras without "key" reset the count to 0.
        if (extras != null) {
            clickCount = extras.getInt("key");
        }

        String adInter = getString( R.string.inter );

        //INTERITIAL Inicializar

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adInter);

        // Cargar Interstitial AD
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adInter);

        // The first ad loads here, and this default listener reloads after each close so an ad can
        // be ready at the next threshold. The button handlers replace this listener with ones that
        // also reload and then navigate.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Inicializar BANNER Ad
        AdView mAdView = (AdView) findViewById(R.id.adView0);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The banner is requested only for non-premium users. Premium users never load it and see
        // it hidden.
        if (!premium) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility( View.VISIBLE );
        }
        else{
            mAdView.setVisibility( View.GONE );
        }

        //Obtener uno de los botones principales y Definiciones
        playButtonLayout = (LinearLayout) findViewById(R.id.button_play);
        playButton = (CardView) findViewById(R.id.button);
        shareCard = (CardView) findViewById(R.id.shareapp );
        rateCard = (CardView) findViewById(R.id.rateapp );
        customCard = (CardView) findViewById(R.id.custom_button );
        changeBackgroundCard = (CardView) findViewById(R.id.btn_cambiarfondo );
        moreGamesButton       = (CardView) findViewById(R.id.btn_more_games );


        //Definir funcionamiento de los botones
        playButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Premium users skip the network test. Others see the custom toast and stay on
                // this screen when no usable network exists.
                if (premium) {
                    openMainActivity();
                } else {
                    connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo == null || !networkInfo.isConnected() || !networkInfo.isAvailable()) {
                        // A Toast built with new and given toastView through setView, so it shows
                        // the custom layout, not plain text.
                        Toast toast = new Toast(getBaseContext());
                        toast.setView(toastView);
                        toast.show();
                    } else {
                        openMainActivity();
                    }
                }
            }
        } );


        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text is the store details URL built from getPackageName, so it
                // follows the installed package name.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share App"));
            }
        } );


        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same details URL with ACTION_VIEW. If no app handles it, startActivity
                // throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } );


        customCard.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent intent;
                // Premium resets the count and sends 0, so pacing starts from zero if premium is
                // later lost.
                if(premium){
                    clickCount = 0;
                    intent = new Intent(HomeActivity.this, CustomActivity.class);
                    // Send clickCount with intent
                    intent.putExtra("key", clickCount);
                }else {
                    // Threshold is R.string.numero_de_clicks minus one. If that string were "3",
                    // limitClicks is 2: counts 0 and 1 open CustomActivity carrying 1 and 2, and a
                    // count of 2 or more takes the ad path. parseInt throws NumberFormatException
                    // if the string is not an integer.
                    int limitClicks = (Integer.parseInt(getString(R.string.numero_de_clicks)) - 1);
                    if (clickCount < limitClicks) {
                        // Increase clickCount and send to Custom activity Using INTENT
                        intent = new Intent(HomeActivity.this, CustomActivity.class);
                        intent.putExtra("key", clickCount + 1);
                    } else {
                        // With a loaded ad, navigation waits for it to close. The new listener
                        // reloads the next ad, resets the count and opens CustomActivity with 0.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                    clickCount = 0;
                                    Intent intent = new Intent(HomeActivity.this, CustomActivity.class);
                                    // Send clickCount with intent
                                    intent.putExtra("key", clickCount);
                                    startActivity(intent);
                                }
                            });
                            // intent is never assigned on this path, so the handler must return
                            // before the final startActivity.
                            return;
                        } else {
                            // Without a loaded ad the count is still reset and CustomActivity
                            // opens at once with 0.
                            clickCount = 0;
                            intent = new Intent(HomeActivity.this, CustomActivity.class);
                            // Send clickCount with intent
                            intent.putExtra("key", clickCount);
                        }
                    }
                }
                startActivity(intent);
            }
        } );



        changeBackgroundCard.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Uses a fixed threshold of 2, not the string resource, and increments the shared
                // count in place, which also moves the play and custom thresholds closer. Starting
                // at 0, the first two taps raise it to 1 and 2 and open the dialog. The third tap
                // shows the ad if one is loaded and opens the dialog when it closes.
                if (!premium) {
                    if (clickCount >= 2) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                    clickCount = 0;
                                    showBackgroundDialog();
                                }
                            });
                            return;
                        } else {
                            // Without a loaded ad the count resets and the dialog opens
                            // immediately below.
                            clickCount = 0;
                        }
                    } else {
                        clickCount++;
                    }
                }
                showBackgroundDialog();
            }
        } );


        moreGamesButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent intent;
                // Premium opens MoreGames with no "key" extra at all.
                if(premium){
                    intent = new Intent( HomeActivity.this, MoreGames.class );
                }else {
                    // Non-premium users must be online. Offline shows the custom toast and returns
                    // without navigating.
                    connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo == null || !networkInfo.isConnected() || !networkInfo.isAvailable()) {
                        Toast toast = new Toast(getBaseContext());
                        toast.setView(toastView);
                        toast.show();
                        return;
                    }
                    else if (clickCount >= 2) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialAd.setAdListener( new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                    clickCount = 0;
                                    Intent intent = new Intent( HomeActivity.this, MoreGames.class );
                                    // Send clickCount with intent
                                    intent.putExtra( "key", clickCount );
                                    startActivity( intent );
                                }
                            } );
                            return;
                        }
                            // Reached only when no ad was loaded, since the loaded case returned.
                            // The count resets and MoreGames opens at once with 0.
                            clickCount = 0;
                            intent = new Intent(HomeActivity.this, MoreGames.class);
                            // Send clickCount with intent
                            intent.putExtra("key", clickCount);
                        } else {
                            intent = new Intent(HomeActivity.this, MoreGames.class);
                            // Increase clickCount and send to MoreGames using INTENT
                            intent.putExtra("key", clickCount+1);
                        }
                }
                startActivity( intent );
            }
        } );

        //inicializar animacion en el layout del boton play
        PlayButtonAnimation playLayoutAnimation = new PlayButtonAnimation(getBaseContext(),playButtonLayout);

    }

    /**
     * Tears down the billing connection, including on the recreate calls made after a purchase;
     * each new onCreate builds a fresh client. The order is d.a(), then clearing c_4 and setting b
     * under the lock on connection.a, then unbinding from f only when both h and g are set, then
     * shutting down t.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        c_2 billingClient2 = this.billingClient;
        if (billingClient2 != null) {
            final d_2 billingClientImpl = (d_2) billingClient2;
            try {
                billingClientImpl.d.a();
                if (billingClientImpl.h != null) {
                    d_2.a_2 connection = billingClientImpl.h;
                    // Holding the lock on connection.a makes clearing c_4 and setting b visible
                    // together to code that synchronizes on the same object.
                    synchronized (connection.a) {
                        connection.c_4 = null;
                        connection.b = true;
                    }
                }
                if (billingClientImpl.h != null && billingClientImpl.g != null) {
                    c.c.b.a.o.a.a_2.d("BillingClient", "Unbinding from service.");
                    billingClientImpl.f.unbindService(billingClientImpl.h);
                    // h is nulled after unbinding, so its null check keeps a later teardown from
                    // unbinding the same connection twice.
                    billingClientImpl.h = null;
                }
                billingClientImpl.g = null;
                if (billingClientImpl.t != null) {
                    billingClientImpl.t.shutdownNow();
                    billingClientImpl.t = null;
                }
            } catch (Exception e) {
                String error = String.valueOf(e);
                String str = "BillingClient";
                c.c.b.a.o.a.a_2.g(str, "There was an exception while ending connection: " + error);
            } finally {
                billingClientImpl.a = 3;
            }
        }
    }

    /**
     * For each "id_premium_yesorno" purchase in state 1, the signature check through u9.d decides
     * what happens next. A valid purchase is acknowledged through purchaseListener, or, if it is
     * already acknowledged, the subscribed flag is stored. States 2 and 0 of the same product only
     * show a toast, and 0 also clears the flag; other products are ignored. An invalid signature
     * shows an error and returns, so later purchases in the list are not examined.
     */
    public void processPurchases(List<c.b.a.a.h> activePurchases) {
        c.b.a.a.b_2 ackPurchase;
        for (c.b.a.a.h purchase : activePurchases) {
            if ("id_premium_yesorno".equals(purchase.b()) && purchase.a() == 1) {
                boolean verifyValidSignature = false;
                try {
                    // u9.d gets a string constant and purchase fields a and b. An IOException
                    // leaves verifyValidSignature false, which takes the invalid-purchase branch.
                    verifyValidSignature = u9.d("BASE64_PUBLIC_KEY_PLACEHOLDER", purchase.a, purchase.b);
                } catch (IOException e) {
                    // la firma no se pudo verificar: se trata como compra invalida
                }

                if (verifyValidSignature) {
                    // optBoolean defaults to true, so purchase JSON without "acknowledged" is
                    // handled as already acknowledged and goes to the stored-flag branch.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        JSONObject purchaseJson = purchase.c;
                        // The token comes from "token", falling back to "purchaseToken".
                        // org.json's optString returns an empty string, not null, for a missing
                        // key, so a missing token is caught by the isEmpty check below.
                        String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        c.b.a.a.a_2 acknowledgePurchaseParams = new c.b.a.a.a_2(null);
                        acknowledgePurchaseParams.a = purchaseToken;
                        c_2 billingClient2 = this.billingClient;
                        ackPurchase = purchaseListener;
                        d_2 acknowledgePurchase = (d_2) billingClient2;
                        // Three checks answer purchaseListener without a request: a() false gives
                        // v.m, an empty token gives v.j, and n false gives v.b. The listener
                        // stores the flag only when the code of what it receives is 0.
                        if (!acknowledgePurchase.a()) {
                            ackPurchase.a(v.m);
                        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                            c.c.b.a.o.a.a_2.g("BillingClient", "Please provide a valid purchase token.");
                            ackPurchase.a(v.j);
                        } else if (!acknowledgePurchase.n) {
                            ackPurchase.a(v.b);
                        } else {
                            // As in the SKU query, a null return from e makes purchaseListener
                            // receive g() right here.
                            if (acknowledgePurchase.e(new c0(acknowledgePurchase, acknowledgePurchaseParams, ackPurchase), 30000L, new g0(ackPurchase)) == null) {
                                ackPurchase.a(acknowledgePurchase.g());
                            }
                        }
                    } else if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("subscribe", false)) {
                        setSubscribed(true);
                        recreate();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Error : invalid Purchase", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // State 2 only informs the user. State 0 also clears the flag, which takes effect
                // at the next onCreate.
                if ("id_premium_yesorno".equals(purchase.b()) && purchase.a() == 2) {
                    Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                } else if ("id_premium_yesorno".equals(purchase.b()) && purchase.a() == 0) {
                    setSubscribed(false);
                    Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Code 0 with a list processes it. Code 7 reads the current "subs" purchases from the client
     * and processes those. Code 1 shows the cancel toast, and any other code shows "Error "
     * followed by field b of the result. Code 0 with a null list also ends in that generic error
     * toast.
     */
    public void z(g billingResult, List<c.b.a.a.h> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            processPurchases(purchases);
        } else if (billingResult.a == 7) {
            List<c.b.a.a.h> queryPurchase = billingClient.b("subs").a;
            if (queryPurchase != null) {
                processPurchases(queryPurchase);
            }
        } else if (billingResult.a == 1) {
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            String str = "Error ";
            Toast.makeText(getApplicationContext(),
                    str+billingResult.b, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * The override is empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    // Definir accion del boton Play
    public void openMainActivity() {
        // Same pacing as the custom button, using R.string.numero_de_clicks minus one. If that
        // string were "4", limitClicks is 3: counts 0 to 2 open MainActivity carrying 1 to 3, and
        // a count of 3 or more takes the ad path. Premium opens MainActivity with no "key" extra.
        Intent intent;

        if(premium){
            intent = new Intent(HomeActivity.this, MainActivity.class);
        }else{
            int limitClicks = (Integer.parseInt(getString(R.string.numero_de_clicks))-1);
            if (clickCount >= limitClicks){
                // With a loaded ad, MainActivity opens only when the ad closes, with the count
                // reset to 0. Without one it resets and opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            clickCount=0;
                            Intent intent = new Intent(HomeActivity.this,MainActivity.class);
                            // Send clickCount with intent
                            intent.putExtra("key", clickCount);
                            startActivity(intent);
                        }
                    });
                    // intent is not assigned on this path, so the method returns before the final
                    // startActivity.
                    return;
                }else {
                    clickCount = 0;
                    intent = new Intent(HomeActivity.this, MainActivity.class);
                    // Send clickCount with intent
                    intent.putExtra("key", clickCount);
                }
            }else {
                //Send Intent to Main Activity with Click Count info
                intent = new Intent(HomeActivity.this, MainActivity.class);
                intent.putExtra("key", clickCount + 1);
            }
        }

        startActivity(intent);
    }


    /**
     * Uses apply, so the disk write happens in the background while later reads in this process
     * already see true.
     */
    public void savePremium() {
        SharedPreferences.Editor prefsEditor = getSharedPreferences("credenciales",0).edit();
        prefsEditor.putBoolean("premium", true);
        prefsEditor.apply();
    }


    /**
     * Static helper that purchaseListener calls with the enclosing activity to reach
     * setSubscribed.
     */
    public static void applySubscribed(HomeActivity homeActivity, boolean value) {
        homeActivity.setSubscribed(value);
    }

    //actualizar estado de los items que se pueden comprar
    public void loadOwnedItems() {
        // Needs prefs from onCreate. No owned flag is kept for the first color or image card.
        // Those cards only switch between the two scroll views, and the free default image is
        // backgroundCard11.
        prefs.getBoolean( "bc01", false );
        ownedColor2 = prefs.getBoolean( "bc02", false );
        ownedColor3 = prefs.getBoolean( "bc03", false );
        ownedColor4 = prefs.getBoolean( "bc04", false );
        ownedColor5 = prefs.getBoolean( "bc05", false );
        ownedColor6 = prefs.getBoolean( "bc06", false );
        ownedColor7 = prefs.getBoolean( "bc07", false );
        ownedColor8 = prefs.getBoolean( "bc08", false );
        ownedColor9 = prefs.getBoolean( "bc09", false );
        ownedColor10 = prefs.getBoolean( "bc10", false );

        prefs.getBoolean( "bf01", false );
        ownedBackground2 = prefs.getBoolean( "bf02", false );
        ownedBackground3 = prefs.getBoolean( "bf03", false );
        ownedBackground5 = prefs.getBoolean( "bf05", false );
        ownedBackground7 = prefs.getBoolean( "bf07", false );
        ownedBackground8 = prefs.getBoolean( "bf08", false );
        ownedBackground10 = prefs.getBoolean( "bf10", false );
    }


    /**
     * Previews hex in the dialog and prepares the apply button. Owned shows the check and enables
     * apply. Otherwise it shows the price and enables apply only if coinBalance covers it. The
     * caller reads owned before the loadOwnedItems call here, so that reload only affects later
     * taps. With the default 100 coins, price 225 for "#FF0000" leaves apply disabled at alpha
     * 0.6, and with 300 coins it is enabled.
     */
    public void selectColorOption(int price, String hex, boolean owned) {
        loadOwnedItems();

        // A visible check is what the apply button takes as owned, so this branch makes apply save
        // without charging.
        if (owned) {
            startText.setVisibility( View.GONE );
            pricePanel.setVisibility( View.GONE );
            checkImage.setVisibility( View.VISIBLE );
            applyButton.setEnabled( true );
            applyButton.setAlpha( 1.0f );
            selectedColor = hex;
            selectionIsImage = false;
            previewLayout.setBackgroundColor( Color.parseColor( hex ) );
        } else {
            // backgroundPrice changes only on this path. An owned choice keeps the old price,
            // which apply then ignores because it takes the owned branch.
            backgroundPrice = price;
            priceText.setText( String.valueOf( price ) );
            selectedColor = hex;
            selectionIsImage = false;
            previewLayout.setBackgroundColor( Color.parseColor( hex ) );
            // Equal amounts count as affordable: 300 coins buy an item priced 300 and leave 0.
            boolean canAfford = coinBalance >= backgroundPrice;

            if (!canAfford) {
                applyButton.setEnabled( false );
                pricePanel.setVisibility( View.VISIBLE );
                startText.setVisibility( View.GONE );
                checkImage.setVisibility( View.GONE );
                applyButton.setAlpha( 0.6f );
            } else {
                applyButton.setEnabled( true );
                pricePanel.setVisibility( View.VISIBLE );
                startText.setVisibility( View.GONE );
                checkImage.setVisibility( View.GONE );
                applyButton.setAlpha( 1.0f );
            }
        }
    }


    /**
     * Same effect as the owned branch of selectColorOption without reloading flags. Premium taps
     * use it so every color applies without coins.
     */
    public void selectOwnedColor(String hex) {
        startText.setVisibility( View.GONE );
        pricePanel.setVisibility( View.GONE );
        checkImage.setVisibility( View.VISIBLE );
        applyButton.setEnabled( true );
        applyButton.setAlpha( 1.0f );
        selectedColor = hex;
        selectionIsImage = false;
        previewLayout.setBackgroundColor( Color.parseColor( hex ) );
    }


    /**
     * Image counterpart of selectColorOption: it stores drawableRes and previews it. For example,
     * f03 at 1325 stays disabled unless coinBalance is at least 1325.
     */
    public void selectImageOption(int price, int drawableRes, boolean owned) {
        loadOwnedItems();

        if (owned) {
            startText.setVisibility( View.GONE );
            pricePanel.setVisibility( View.GONE );
            checkImage.setVisibility( View.VISIBLE );
            applyButton.setEnabled( true );
            applyButton.setAlpha( 1.0f );
            selectedBackgroundRes = drawableRes;
            selectionIsImage = true;
            previewLayout.setBackgroundResource( drawableRes );
        } else {
            backgroundPrice = price;
            priceText.setText( String.valueOf( price ) );
            selectedBackgroundRes = drawableRes;
            selectionIsImage = true;
            previewLayout.setBackgroundResource( drawableRes );
            boolean canAfford = coinBalance >= backgroundPrice;

            if (!canAfford) {
                applyButton.setEnabled( false );
                pricePanel.setVisibility( View.VISIBLE );
                startText.setVisibility( View.GONE );
                checkImage.setVisibility( View.GONE );
                applyButton.setAlpha( 0.6f );
            } else {
                applyButton.setEnabled( true );
                pricePanel.setVisibility( View.VISIBLE );
                startText.setVisibility( View.GONE );
                checkImage.setVisibility( View.GONE );
                applyButton.setAlpha( 1.0f );
            }
        }
    }


    /**
     * Image counterpart of selectOwnedColor, used for premium taps on image cards.
     */
    public void selectOwnedImage(int drawableRes) {
        startText.setVisibility( View.GONE );
        pricePanel.setVisibility( View.GONE );
        checkImage.setVisibility( View.VISIBLE );
        applyButton.setEnabled( true );
        applyButton.setAlpha( 1.0f );
        selectedBackgroundRes = drawableRes;
        selectionIsImage = true;
        previewLayout.setBackgroundResource( drawableRes );
    }


    /**
     * Builds a new dialog on every call and rebinds the activity's dialog fields. It resets the
     * selection to the default blue drawable and loads coinBalance from "int_dinero" (default
     * 100). It opens on the image scroll, apply starts disabled and the start text shows until a
     * card is tapped.
     */
    public void showBackgroundDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.fondos);
        ImageView coinIcon = (ImageView) dialog.findViewById(R.id.img_moneda_dialog);
        ImageView diamondIcon = (ImageView) dialog.findViewById(R.id.img_diamond_dialog);
        colorScroll = (HorizontalScrollView) dialog.findViewById(R.id.scroll_colores);
        colorScroll.setVisibility(View.GONE);
        backgroundScroll = (HorizontalScrollView) dialog.findViewById(R.id.scroll_fondos);
        backgroundScroll.setVisibility(View.VISIBLE);
        checkImage = (ImageView) dialog.findViewById(R.id.image_check_dialog);
        checkImage.setVisibility(View.GONE);


        loadOwnedItems();
        previewLayout = (RelativeLayout) dialog.findViewById(R.id.fondo);
        // The preview starts from the applied background, chosen by savedIsImage, which the apply
        // button keeps in step with prefs.
        if(savedIsImage){
            previewLayout.setBackgroundResource(this.prefs.getInt("fondoint",R.drawable.fondoazul));
        }else {
            previewLayout.setBackgroundColor(Color.parseColor(this.prefs.getString("colorstring","#5fc7ff")));
        }
        coinsText = (TextView) dialog.findViewById(R.id.txt_dinero);

        // Premium hides the coin count and icon and shows the diamond icon. Premium taps never
        // reach a priced path, so the balance is not used for them.
        if(premium){
            coinsText.setVisibility(View.GONE);
            coinIcon.setVisibility(View.GONE);
            diamondIcon.setVisibility(View.VISIBLE);
        }else{
            coinsText.setVisibility(View.VISIBLE);
            coinIcon.setVisibility(View.VISIBLE);
            diamondIcon.setVisibility(View.GONE);
        }

        priceText = (TextView) dialog.findViewById(R.id.txt_preciofondo);
        applyButton = (CardView) dialog.findViewById(R.id.btn_aplicar);
        applyButton.setEnabled(false);
        applyButton.setAlpha(0.6f);
        pricePanel = (LinearLayout) dialog.findViewById(R.id.caja_preciofondo);
        pricePanel.setVisibility(View.GONE);
        startText = (TextView) dialog.findViewById(R.id.txt_inicio);
        startText.setVisibility(View.VISIBLE);
        // Default 100 applies when nothing was ever stored, so a new user can afford nothing but
        // the free default until coins are added elsewhere.
        int saved = this.prefs.getInt("int_dinero", 100);
        coinBalance = saved;
        coinsText.setText(String.valueOf(saved));
        // Default selection matching backgroundCard11. Apply stays disabled until a card shows the
        // check or an affordable price.
        selectedColor = "#5fc7ff";
        selectionIsImage = true;
        selectedBackgroundRes = R.drawable.fondoazul;
        colorCard1 = (CardView) dialog.findViewById(R.id.c01);
        colorCard2 = (CardView) dialog.findViewById(R.id.c02);
        colorCard3 = (CardView) dialog.findViewById(R.id.c03);
        colorCard4 = (CardView) dialog.findViewById(R.id.c04);
        colorCard5 = (CardView) dialog.findViewById(R.id.c05);
        colorCard6 = (CardView) dialog.findViewById(R.id.c06);
        colorCard7 = (CardView) dialog.findViewById(R.id.c07);
        colorCard8 = (CardView) dialog.findViewById(R.id.c08);
        colorCard9 = (CardView) dialog.findViewById(R.id.c09);
        colorCard10 = (CardView) dialog.findViewById(R.id.c010);


        // The first color card does not select a color; it switches back to the image scroll.
        colorCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorScroll.setVisibility(View.GONE);
                backgroundScroll.setVisibility(View.VISIBLE);
            }
        });


        // Each color card has the same shape: premium selects the color as owned, others go
        // through selectColorOption with its price, hex and flag. These hex strings must match the
        // apply button's strings exactly, because equals decides which "bc" key a purchase sets.
        colorCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedColor("#FF0000");
                    return;
                }
                selectColorOption(225, "#FF0000", ownedColor2);
            }
        });


        colorCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedColor("#FF6F00");
                    return;
                }
                selectColorOption(300, "#FF6F00", ownedColor3);
            }
        });


        colorCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedColor("#FF92A5");
                    return;
                }
                selectColorOption(850, "#FF92A5", ownedColor4);
            }
        });




        colorCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedColor("#F4F408");
                    return;
                }
                selectColorOption(275, "#F4F408", ownedColor5);
            }
        });


        colorCard6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedColor("#1C2FDA");
                    return;
                }
                selectColorOption(650, "#1C2FDA", ownedColor6);
            }
        });


        colorCard7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedColor("#67F31C");
                    return;
                }
                selectColorOption(625, "#67F31C", ownedColor7);
            }
        });


        colorCard8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedColor("#A346FF");
                    return;
                }
                selectColorOption(875, "#A346FF", ownedColor8);
            }
        });


        colorCard9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedColor("#000000");
                    return;
                }
                selectColorOption(1000, "#000000", ownedColor9);
            }
        });


        colorCard10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedColor("#838383");
                    return;
                }
                selectColorOption(975, "#838383", ownedColor10);
            }
        });


        backgroundCard1 = (CardView) dialog.findViewById(R.id.f01);
        backgroundCard2 = (CardView) dialog.findViewById(R.id.f02);
        backgroundCard3 = (CardView) dialog.findViewById(R.id.f03);
        backgroundCard5 = (CardView) dialog.findViewById(R.id.f05);
        backgroundCard7 = (CardView) dialog.findViewById(R.id.f07);
        backgroundCard8 = (CardView) dialog.findViewById(R.id.f08);
        backgroundCard10 = (CardView) dialog.findViewById(R.id.f10);
        backgroundCard11 = (CardView) dialog.findViewById(R.id.f11);


        // The first image card does not select an image; it switches to the color scroll.
        backgroundCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorScroll.setVisibility(View.VISIBLE);
                backgroundScroll.setVisibility(View.GONE);
            }
        });


        // Each image card has the same shape: premium selects the drawable as owned, others go
        // through selectImageOption with price, drawable and flag. The drawable ids must match the
        // apply button's comparisons, or a purchase charges coins without recording ownership.
        backgroundCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedImage(R.drawable.f02);
                } else {
                    selectImageOption(975, R.drawable.f02, ownedBackground2);
                }
            }
        });

        backgroundCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedImage(R.drawable.f03);
                } else {
                    selectImageOption(1325, R.drawable.f03, ownedBackground3);
                }
            }
        });

        backgroundCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedImage(R.drawable.f05);
                } else {
                    selectImageOption(1400, R.drawable.f05, ownedBackground5);
                }
            }
        });

        backgroundCard7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedImage(R.drawable.f07);
                } else {
                    selectImageOption(1200, R.drawable.f07, ownedBackground7);
                }
            }
        });


        backgroundCard8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedImage(R.drawable.f08);
                } else {
                    selectImageOption(1225, R.drawable.f08, ownedBackground8);
                }
            }
        });


        // This card shows drawable f15 but uses ownedBackground10, and the apply button records it
        // as "bf10".
        backgroundCard10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (premium) {
                    selectOwnedImage(R.drawable.f15);
                } else {
                    selectImageOption(1400, R.drawable.f15, ownedBackground10);
                }
            }
        });


        // The default blue drawable is always free: the owned state is set directly, so apply
        // saves it without charging.
        backgroundCard11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startText.setVisibility(View.GONE);
                pricePanel.setVisibility(View.GONE);
                checkImage.setVisibility(View.VISIBLE);
                applyButton.setEnabled(true);
                applyButton.setAlpha(1.0f);
                selectedBackgroundRes = R.drawable.fondoazul;
                selectionIsImage = true;
                previewLayout.setBackgroundResource(R.drawable.fondoazul);
            }
        });


        // A visible check means owned: the choice is saved to prefs and applied to mainLayout, and
        // the handler returns. Otherwise the price is deducted, the item marked owned and the
        // balance animated, but nothing is applied yet. The check shown at the end lets the next
        // tap apply it. Buying "#000000" at 1000 with 1000 coins stores 0 in "int_dinero", sets
        // "bc09" and counts the text down from 1000 to 0.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionIsImage) {
                    if (checkImage.getVisibility() == View.VISIBLE) {
                        // Saves "seleccionimagen" true and "fondoint", and updates savedIsImage so
                        // a later dialog preview matches.
                        prefsEditor = prefs.edit();
                        prefsEditor.putBoolean("seleccionimagen", selectionIsImage);
                        prefsEditor.putInt("fondoint", selectedBackgroundRes);
                        prefsEditor.apply();
                        savedIsImage = true;
                        // Reading the value back straight after apply works because apply updates
                        // the in-memory preferences before the disk write finishes.
                        mainLayout.setBackgroundResource(prefs.getInt("fondoint",R.drawable.fondoazul));
                        return;
                    } else {
                        // previous holds the balance before the deduction, as the animation's
                        // start value.
                        final int[] previous = {coinBalance};
                        // On this path apply is enabled only when selectImageOption found
                        // coinBalance at least backgroundPrice, so the new balance is zero or
                        // more.
                        coinBalance = coinBalance - backgroundPrice;
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(previous[0], coinBalance);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("int_dinero", coinBalance);
                        // Maps the bought drawable to its ownership key; f15 maps to "bf10".
                        if (selectedBackgroundRes == R.drawable.f02) {
                            prefsEditor.putBoolean("bf02", true);
                        } else {
                            if (selectedBackgroundRes == R.drawable.f03) {
                                prefsEditor.putBoolean("bf03", true);
                            } else {
                                if (selectedBackgroundRes == R.drawable.f05) {
                                    prefsEditor.putBoolean("bf05", true);
                                } else {
                                    if (selectedBackgroundRes == R.drawable.f07) {
                                        prefsEditor.putBoolean("bf07", true);
                                    } else {
                                        if (selectedBackgroundRes == R.drawable.f08) {
                                            prefsEditor.putBoolean("bf08", true);
                                        } else {
                                            if (selectedBackgroundRes == R.drawable.f15) {
                                                prefsEditor.putBoolean("bf10", true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        prefsEditor.apply();

                        // activar animacion del saldo
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Each frame shows the animator's current int, so the text counts
                                // from the old balance to the new one.
                                coinsText.setText(valueAnimator.getAnimatedValue().toString());
                            }
                        });
                        valueAnimator.start();

                    }
                } else {

                    // Color counterpart of the image branch: it saves "colorstring" and marks
                    // savedIsImage false.
                    if (checkImage.getVisibility() == View.VISIBLE) {
                        prefsEditor = prefs.edit();
                        prefsEditor.putBoolean("seleccionimagen", selectionIsImage);
                        prefsEditor.putString("colorstring", selectedColor);
                        prefsEditor.apply();
                        savedIsImage = false;
                        mainLayout.setBackgroundColor(Color.parseColor(prefs.getString("colorstring","#5fc7ff")));
                        return;
                    } else {
                        final int[] previous = {coinBalance};
                        coinBalance = coinBalance - backgroundPrice;
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(previous[0], coinBalance);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("int_dinero", coinBalance);
                        // Maps the bought hex to its key, from "bc02" for "#FF0000" through "bc10"
                        // for "#838383", in card order.
                        if (selectedColor.equals("#FF0000")) {
                            prefsEditor.putBoolean("bc02", true);
                        } else {
                            if (selectedColor.equals("#FF6F00")) {
                                prefsEditor.putBoolean("bc03", true);
                            } else {
                                if (selectedColor.equals("#FF92A5")) {
                                    prefsEditor.putBoolean("bc04", true);
                                } else {
                                    if (selectedColor.equals("#F4F408")) {
                                        prefsEditor.putBoolean("bc05", true);
                                    } else {
                                        if (selectedColor.equals("#1C2FDA")) {
                                            prefsEditor.putBoolean("bc06", true);
                                        } else {
                                            if (selectedColor.equals("#67F31C")) {
                                                prefsEditor.putBoolean("bc07", true);
                                            } else {
                                                if (selectedColor.equals("#A346FF")) {
                                                    prefsEditor.putBoolean("bc08", true);
                                                } else {
                                                    if (selectedColor.equals("#000000")) {
                                                        prefsEditor.putBoolean("bc09", true);
                                                    } else {
                                                        if (selectedColor.equals("#838383")) {
                                                            prefsEditor.putBoolean("bc10", true);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        prefsEditor.apply();

                        // activar resta del saldo con animación
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                coinsText.setText(valueAnimator.getAnimatedValue().toString());
                            }
                        });
                        valueAnimator.start();

                    }
                }
                // Reached only after a purchase, since both owned branches return. Showing the
                // check and hiding the price makes the next tap apply the bought item.
                checkImage.setVisibility(View.VISIBLE);
                pricePanel.setVisibility(View.GONE);
            }
        });
        dialog.show();
        // Makes the dialog window background transparent after show. requireNonNull throws if the
        // dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
