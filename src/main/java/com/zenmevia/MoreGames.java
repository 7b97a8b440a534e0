/*
 * Shows a portrait, full-screen page with a play button and a store link, taking its background
 * and ad behaviour from the "credenciales" preferences. A click counter arrives in the "key" extra
 * and is passed on, incremented, to the next activity. Once the counter reaches the threshold set
 * by the numero_de_clicks string, a loaded interstitial is shown first and the counter restarts at
 * 0. The play button and the back key follow this same counting path, leading to MainDificil and
 * HomeActivity respectively. Premium users skip the counter, the banner and the connectivity
 * check.
 */
package com.zenmevia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MoreGames extends AppCompatActivity {

    public CardView btn_play_supermemory;
    public CardView btn_download_supermemory;

    public ConnectivityManager connectivityManager;
    public NetworkInfo networkinfo;
    public InterstitialAd mInterstitialAd;

    /**
     * Counts navigations since the last interstitial; it is read from the incoming "key" extra and
     * handed forward so the count carries across activities.
     */
    public Integer clickcount = 0;
    public LayoutInflater inflater;
    public View dialogLayout;

    public LinearLayout transition;

    public SharedPreferences pref;

    public boolean selecionimagen;

    /**
     * Read from the "premium" preference; when true, no banner is loaded and navigation ignores
     * the click counter.
     */
    public boolean isPremium = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //hace la pantalla vertical
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //hace la pantalla completa (oculta barra de estado)

        setContentView(R.layout.activity_more_games);

        pref = getSharedPreferences("credenciales", Context.MODE_PRIVATE);

        selecionimagen = pref.getBoolean("seleccionimagen", true);

        isPremium = pref.getBoolean("premium" , false);

        transition = (LinearLayout) findViewById(R.id.transition);

        // The "seleccionimagen" flag, which defaults to true, chooses between a drawable
        // background and a plain colour parsed from "colorstring"; Color.parseColor throws
        // IllegalArgumentException if the stored string is not a valid colour.
        if (selecionimagen) {

            int fondoxd = pref.getInt("fondoint", R.drawable.fondoazul);

            transition.setBackgroundResource(fondoxd);

        } else {

            String color = pref.getString("colorstring", "#5fc7ff");

            transition.setBackgroundColor(Color.parseColor(color));

        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the extras lack "key", so a caller that passes no count starts
            // the cycle from zero.
            clickcount = extras.getInt("key");
        }

        String adInter = getString(R.string.inter);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adInter);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adInter);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close so an ad is ready for the next threshold; the play and back
        // handlers later replace this listener with ones that also navigate.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView0);
        AdRequest adRequest = new AdRequest.Builder().build();
        // For premium users the banner is set to GONE so it takes no layout space.
        if (!isPremium) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        btn_play_supermemory = (CardView) findViewById(R.id.btn_play_supermemory);

        btn_play_supermemory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                // Premium users go straight to MainDificil with no "key" extra, so the next screen
                // receives no counter.
                if (isPremium){
                    intent = new Intent(MoreGames.this, MainDificil.class);
                }else{
                    connectivityManager=(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    networkinfo=connectivityManager.getActiveNetworkInfo();
                    inflater = getLayoutInflater();
                    dialogLayout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast));

                    // Offline non-premium users see only the custom toast and stay on this screen;
                    // the counter is not changed.
                    if (!(networkinfo != null &&
                            networkinfo.isConnected() && networkinfo.isAvailable()))

                    {
                        Toast aviso = new Toast(getBaseContext());
                        aviso.setView(dialogLayout);
                        aviso.show();
                        return;

                    } else {

                        // The threshold is one less than the resource value because the comparison
                        // uses the count from before this click. For example, with a resource of
                        // "3" the threshold is 2: counts 0 and 1 forward 1 and 2, and the click
                        // made with count 2 triggers the ad. Integer.parseInt throws
                        // NumberFormatException if the resource is not a plain integer.
                        int numero_de_clicks = Integer.parseInt(getString(R.string.numero_de_clicks)) - 1;

                        if (clickcount >= numero_de_clicks) {

                            if (mInterstitialAd.isLoaded()) {

                                mInterstitialAd.show();

                                // Replaces the listener set in onCreate, so closing the ad both
                                // reloads it and opens MainDificil with the counter reset. The
                                // return below skips the startActivity at the end, so navigation
                                // waits until the ad is closed.
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                        clickcount = 0;
                                        Intent intent = new Intent(MoreGames.this, MainDificil.class);
                                        intent.putExtra("key", clickcount);
                                        startActivity(intent);

                                    }
                                });

                                return;

                            } else {

                                // When mInterstitialAd.isLoaded() is false the counter still resets,
                                // so the next cycle starts from 0.
                                clickcount = 0;

                                intent = new Intent(MoreGames.this, MainDificil.class);
                                intent.putExtra("key", clickcount);

                            }

                        } else {

                            intent = new Intent(MoreGames.this, MainDificil.class);
                            // Below the threshold, the incremented count travels forward in the
                            // extra while this activity's own field stays unchanged.
                            intent.putExtra("key", clickcount + 1);

                        }

                    }
                }
                startActivity(intent);
            }
        });

        btn_download_supermemory = (CardView) findViewById(R.id.btn_download_supermemory);

        btn_download_supermemory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the other game's store page with ACTION_VIEW, so the system launches
                // whichever installed app handles that link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.memorygamefree")));
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent intent;
        if (!isPremium) {

            int numero_de_clicks = Integer.parseInt(getString(R.string.numero_de_clicks)) - 1;

            if (clickcount >= numero_de_clicks) {

                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            clickcount = 0;
                            Intent intent = new Intent(MoreGames.this, HomeActivity.class);
                            intent.putExtra("key", clickcount);
                            startActivity(intent);

                        }
                    });

                    return;

                } else {

                    clickcount = 0;

                    intent = new Intent(MoreGames.this, HomeActivity.class);
                    intent.putExtra("key", clickcount);

                }

            } else {

                intent = new Intent(MoreGames.this, HomeActivity.class);
                intent.putExtra("key", clickcount + 1);

            }
        }else{
            intent = new Intent(MoreGames.this, HomeActivity.class);
        }
        startActivity(intent);
    }
}
