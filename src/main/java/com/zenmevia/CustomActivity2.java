/*
 * Shows the custom question from the "personalizado" extra with yes and no buttons. Either button
 * draws a random percentage and reveals it as two labels and two bars whose heights add up to 1000
 * px. Background and premium state come from the same "credenciales" preferences as
 * CustomActivity, and the ad click counter arrives in the "key" extra. For non-premium users,
 * showResult counts each reveal. At the numero_de_clicks limit it shows a loaded interstitial
 * first and reveals the result only after the ad closes. The back button applies the same counter
 * rule before returning to HomeActivity.
 */
package com.zenmevia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CustomActivity2 extends AppCompatActivity {
    public SharedPreferences preferences;

    public TextView questionText;
    public TextView datoText;
    public TextView noText;
    public LinearLayout yesBar;
    public LinearLayout noBar;
    public ViewGroup transitionLayout;
    public Button yesButton;
    public Button noButton;

    public boolean useImageBackground;
    public boolean isPremium = false;

    /**
     * Drawn on each button press in the range 5 to 94. Both showResult and its ad listener read
     * it, so the value revealed after an ad closes is the one drawn before the ad.
     */
    public int percent;

    public InterstitialAd interstitial;

    /**
     * Counts reveals and steps since the last interstitial. It is seeded from "key" and moved
     * forward both by showResult and by the +1 passed on back.
     */
    public Integer clickCount = 0;

    @Override
    public void onBackPressed() {
        Intent intent;
        // Premium goes home with no "key" extra, so no count is carried on.
        if(isPremium) {
            intent = new Intent(CustomActivity2.this, HomeActivity.class);
        } else {
            // Non-premium users see an interstitial once the click counter reaches the limit
            int limitClicks = Integer.parseInt(getString(R.string.numero_de_clicks)) - 1;
            if(clickCount >= limitClicks) {
                // When isLoaded() holds, show() runs and the navigation moves into the listener.
                // The return skips the shared startActivity, which would otherwise open
                // HomeActivity before the listener runs.
                if(interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitial.loadAd(new AdRequest.Builder().build());
                            clickCount = 0;
                            Intent intent = new Intent(CustomActivity2.this, HomeActivity.class);
                            intent.putExtra("key", clickCount);
                            startActivity(intent);
                        }
                    });
                    return;
                } else {
                    clickCount = 0;
                    intent = new Intent(CustomActivity2.this, HomeActivity.class);
                    intent.putExtra("key", clickCount);
                }
            } else {
                intent = new Intent(CustomActivity2.this, HomeActivity.class);
                // This adds to any increment showResult already made. Entering with 0, one reveal
                // raises the count to 1, and back then passes 2, as long as 1 is below
                // limitClicks.
                intent.putExtra("key", clickCount+1);
            }
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_custom2);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        // Uses the same preferences and background choice as CustomActivity, so both screens share
        // a look.
        preferences = getSharedPreferences("credenciales", Context.MODE_PRIVATE);
        useImageBackground = preferences.getBoolean("seleccionimagen", true);
        isPremium = preferences.getBoolean("premium", false);
        transitionLayout = findViewById(R.id.transition);
        if(useImageBackground) {
            transitionLayout.setBackgroundResource(preferences.getInt("fondoint", R.drawable.fondoazul));
        } else {
            transitionLayout.setBackgroundColor(Color.parseColor(preferences.getString("colorstring", "#5fc7ff")));
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when "key" is absent, as on the premium path from CustomActivity,
            // so the count starts fresh.
            clickCount = extras.getInt("key");
        }


        String ad = getString(R.string.inter);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(ad);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(ad);
        interstitial.loadAd(new AdRequest.Builder().build());
        // Loads the next ad after any close. The ad branches of showResult and onBackPressed
        // replace this listener right after show().
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });

        AdView ad_indicator = findViewById(R.id.adView0);
        AdRequest anuncio = new AdRequest.Builder().build();
        // The banner is loaded only for non-premium users.
        if(!isPremium) {
            ad_indicator.loadAd(anuncio);
            ad_indicator.setVisibility(View.VISIBLE);
        } else {
            ad_indicator.setVisibility(View.GONE);
        }

        questionText = findViewById(R.id.text_custom);
        datoText = findViewById(R.id.dato);
        noText = findViewById(R.id.datono);
        yesBar = findViewById(R.id.prueba);
        noBar = findViewById(R.id.prueba2);
        // The bars stay hidden until showResult sizes them and makes them visible.
        yesBar.setVisibility(View.GONE);
        noBar.setVisibility(View.GONE);

        Bundle extras2 = getIntent().getExtras();
        if (extras2 != null) {
            questionText.setText(extras2.getString("personalizado"));
        }

        yesButton = findViewById(R.id.btn_si);
        noButton = findViewById(R.id.btn_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Math.random() lies in [0, 1), so the truncated product is 0 to 89 and percent is
                // 5 to 94. Neither bar drops below 50 px.
                percent = 5 + (int)(Math.random()*90);
                showResult();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no button draws percent the same way, so the button pressed does not change
                // the numbers shown.
                percent = 5 + (int)(Math.random()*90);
                showResult();
            }
        });
    }

    /**
     * Reveals percent for yes and 100 minus percent for no, hides both buttons and sizes the bars
     * to percent*10 and 1000 minus that. For example, 37 gives 37% and 63% with heights of 370 and
     * 630 px. Non-premium reveals also pass through the ad counter.
     */
    @SuppressLint("SetTextI18n")
    public void showResult() {
        if(isPremium) {
            datoText.setText(percent + "%");
            noText.setText((100 - percent) + "%");
            datoText.setVisibility(View.VISIBLE);
            noText.setVisibility(View.VISIBLE);

            yesButton.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);

            yesBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, percent*10));
            yesBar.setVisibility(View.VISIBLE);
            noBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000 - (percent*10)));
        } else {
            int limitClicks = Integer.parseInt(getString(R.string.numero_de_clicks)) - 1;
            // With numero_de_clicks at 3, limitClicks is 2. Reveals at counts 0 and 1 only
            // increment, and a reveal at count 2 takes the ad branch.
            if(clickCount >= limitClicks) {
                if(interstitial.isLoaded()) {
                    interstitial.show();
                    // Replaces the reload-only listener so that closing the ad reloads, resets the
                    // counter and only then reveals the result. The early return below keeps the
                    // shared tail from revealing it while the ad is still on screen.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitial.loadAd(new AdRequest.Builder().build());
                            clickCount = 0;
                            datoText.setText(percent + "%");
                            noText.setText((100 - percent) + "%");
                            datoText.setVisibility(View.VISIBLE);
                            noText.setVisibility(View.VISIBLE);

                            yesButton.setVisibility(View.GONE);
                            noButton.setVisibility(View.GONE);

                            yesBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, percent*10));
                            yesBar.setVisibility(View.VISIBLE);
                            noBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000 - (percent*10)));
                            noBar.setVisibility(View.VISIBLE);


                            // Animates the revealed labels and bars inside the background layout,
                            // as the shared tail does in the other branches.
                            TransitionManager.beginDelayedTransition(transitionLayout);
                        }
                    });
                    return;
                } else {
                    // If isLoaded() does not hold, the result shows at once and the counter still
                    // resets, so the next ad waits for a full new cycle.
                    clickCount = 0;
                    datoText.setText(percent + "%");
                    noText.setText((100 - percent) + "%");
                    datoText.setVisibility(View.VISIBLE);
                    noText.setVisibility(View.VISIBLE);

                    yesButton.setVisibility(View.GONE);
                    noButton.setVisibility(View.GONE);

                    yesBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, percent*10));
                    yesBar.setVisibility(View.VISIBLE);
                    noBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000 - (percent*10)));
                }
            } else {
                // Counts this reveal. A later back press then passes the raised count plus one to
                // HomeActivity.
                clickCount++;
                datoText.setText(percent + "%");
                noText.setText((100 - percent) + "%");
                datoText.setVisibility(View.VISIBLE);
                noText.setVisibility(View.VISIBLE);

                yesButton.setVisibility(View.GONE);
                noButton.setVisibility(View.GONE);

                yesBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, percent*10));
                yesBar.setVisibility(View.VISIBLE);
                noBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000 - (percent*10)));
            }
        }
        // This shared tail runs for the premium branch and both non-ad reveals. The deferred ad
        // path returns before reaching it and repeats these steps inside onAdClosed.
        noBar.setVisibility(View.VISIBLE);
        TransitionManager.beginDelayedTransition(transitionLayout);
    }
}
