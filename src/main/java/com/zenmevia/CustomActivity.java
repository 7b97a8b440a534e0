/*
 * Lets a user type a custom question and tap a play card to open CustomActivity2, with the text
 * sent as the "personalizado" extra; the back button returns to HomeActivity. The background and
 * premium state come from the "credenciales" preferences. For non-premium users a click counter
 * moves between screens in the "key" extra. Each plain step passes clickCount+1, and once the
 * count reaches numero_de_clicks minus one, the next step tries to show an interstitial and resets
 * the count to 0. Premium users skip the counter, the interstitial and the banner.
 */
package com.zenmevia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ads.PlayAdListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CustomActivity extends AppCompatActivity {
    public LinearLayout transitionLayout;
    public InterstitialAd interstitial;

    public CardView playButton;

    public SharedPreferences preferences;

    public boolean useImageBackground;
    public boolean isPremium = false;
    /**
     * Holds the steps taken since the last interstitial. onCreate seeds it from the "key" extra,
     * and it goes back to 0 when an ad cycle completes or an unloaded ad is skipped.
     */
    public Integer clickCount = 0;
    public EditText input;

    @Override
    public void onBackPressed() {
        Intent intent;
        // Premium users go straight home with no "key" extra, so no count is carried and no ad is
        // tried.
        if(isPremium) {
            intent = new Intent(CustomActivity.this, HomeActivity.class);
        } else {
            // Non-premium users see an interstitial once the click counter reaches the limit
            int limitClicks = Integer.parseInt(getString(R.string.numero_de_clicks)) - 1;
            // With numero_de_clicks set to 3, limitClicks is 2. Counts 0 and 1 pass 1 and 2 on,
            // and a count of 2 takes the ad branch, so an ad is tried on every third step.
            if(clickCount >= limitClicks) {
                // When isLoaded() holds, show() runs and navigation moves into the listener. The
                // return skips the shared startActivity below, which would otherwise open
                // HomeActivity before the listener runs.
                if(interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Reloading here keeps an ad ready for the next cycle, because this
                            // listener replaces the reload-only one set in onCreate.
                            interstitial.loadAd(new AdRequest.Builder().build());
                            clickCount = 0;
                            Intent intent = new Intent(CustomActivity.this, HomeActivity.class);
                            intent.putExtra("key", clickCount);
                            startActivity(intent);
                        }
                    });
                    return;
                } else {
                    // If isLoaded() does not hold, the counter still resets, so the cycle restarts
                    // instead of retrying on the next step.
                    clickCount = 0;
                    intent = new Intent(CustomActivity.this, HomeActivity.class);
                    intent.putExtra("key", clickCount);
                }
            } else {
                intent = new Intent(CustomActivity.this, HomeActivity.class);
                // The plain step hands clickCount+1 to the next screen without changing the field
                // here, so the count grows only through the extra.
                intent.putExtra("key", clickCount+1);
            }
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_custom);

        // Both activities read the same "credenciales" file. seleccionimagen defaults to true and
        // premium to false, so without stored values ads are shown over the fondoazul drawable.
        preferences = getSharedPreferences("credenciales", Context.MODE_PRIVATE);
        useImageBackground = preferences.getBoolean("seleccionimagen", true);
        isPremium = preferences.getBoolean("premium", false);
        transitionLayout = findViewById(R.id.transition);
        if(useImageBackground) {
            transitionLayout.setBackgroundResource(preferences.getInt("fondoint", R.drawable.fondoazul));
        } else {
            // Color.parseColor throws IllegalArgumentException if the stored colorstring is not a
            // valid colour, which ends onCreate at this point.
            transitionLayout.setBackgroundColor(Color.parseColor(preferences.getString("colorstring", "#5fc7ff")));
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when "key" is absent, so a launch without the extra starts a fresh
            // cycle.
            clickCount = extras.getInt("key");
        }


        String ad = getString(R.string.inter);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(ad);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(ad);
        interstitial.loadAd(new AdRequest.Builder().build());
        // This is the default listener, which loads the next ad after any close. The back and play
        // paths swap in their own listener right after show().
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });

        AdView ad_indicator = findViewById(R.id.adView0);
        AdRequest anuncio = new AdRequest.Builder().build();
        // The request is built in every case but sent only for non-premium users; premium removes
        // the banner from the layout with GONE.
        if(!isPremium) {
            ad_indicator.loadAd(anuncio);
            ad_indicator.setVisibility(View.VISIBLE);
        } else {
            ad_indicator.setVisibility(View.GONE);
        }

        playButton = findViewById(R.id.play);
        input = findViewById(R.id.edittext);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (isPremium) {
                    intent = new Intent(CustomActivity.this, CustomActivity2.class);
                    // The premium path adds no "key" extra, so CustomActivity2 starts its counter
                    // at 0.
                    intent.putExtra("personalizado", input.getText().toString());
                    startActivity(intent);
                } else {
                    int limitClicks = Integer.parseInt(getString(R.string.numero_de_clicks)) - 1;
                    if (clickCount >= limitClicks) {
                        if(interstitial.isLoaded()) {
                            interstitial.show();
                            // This branch calls no startActivity and leaves clickCount unchanged,
                            // so whatever follows the ad's close is left to PlayAdListener, which
                            // receives this activity.
                            interstitial.setAdListener(new PlayAdListener(CustomActivity.this));
                        } else {
                            clickCount = 0;
                            intent = new Intent(CustomActivity.this, CustomActivity2.class);
                            intent.putExtra("personalizado", input.getText().toString());
                            intent.putExtra("key", clickCount);
                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(CustomActivity.this, CustomActivity2.class);
                        intent.putExtra("personalizado", input.getText().toString());
                        intent.putExtra("key", clickCount+1);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
