/*
 * Runs a number-memory game. Each round shows a random number for about three seconds, then hides
 * it and shows a keypad on which the player types it back, and a check compares the two strings. A
 * correct answer moves to the next level after a short pause, and the number gains one digit per
 * level until it reaches fourteen digits. A wrong answer, or no answer within about fifteen
 * seconds of the keypad appearing, leads to an offer to continue by watching a rewarded video, or
 * else to an end dialog. startRound, checkAnswer, nextLevel and offerRewardOrEnd share mutable
 * fields such as level, answered, retryCount and progressValue, and they hand control to each
 * other through delayed Handler callbacks and two per-round worker threads. Unless the "premium"
 * preference is set, banner ads load and an interstitial is shown each time clickCount reaches a
 * count read from a string resource; that counter passes to the next screen in the "key" intent
 * extra.
 */
package com.zenmevia;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainDificil extends AppCompatActivity {

    /**
     * Keypad digit buttons. onDigitEntered disables all of them together once the typed length
     * reaches the target length, and erase or a new round enables all of them together again.
     */
    public Button digitButton0, digitButton1, digitButton2, digitButton3, digitButton4, digitButton5, digitButton6, digitButton7, digitButton8, digitButton9;
    /**
     * eraseButton and verifyButton are LinearLayouts used as buttons; verifyCard is tinted grey
     * (#D3D3D3) whenever verify is disabled and yellow (#FFEC46) when onDigitEntered enables it.
     */
    public LinearLayout eraseButton, verifyButton;
    public CardView verifyCard;
    /**
     * randomText holds the number to remember and answerText the digits typed so far. Their text
     * lengths limit digit entry, and their string equality decides the round; levelText shows the
     * lvl string followed by level.
     */
    public TextView promptText, answerText, levelText, randomText;
    /**
     * randomLayout shows the number during the memorise phase and calculatorLayout holds the
     * keypad. Every path that changes one also changes the other, so one is shown while the other
     * is hidden; onBackPressed uses randomLayout being GONE to detect the answer phase.
     */
    public LinearLayout randomLayout, calculatorLayout;
    public ImageView eraseImage;
    /**
     * heartAnimation starts playing in onCreate and is set back to frame 0 on a wrong answer or a
     * timeout.
     */
    public LottieAnimationView starAnimation;
    public LottieAnimationView heartAnimation;

    /**
     * Read once in onCreate from the "premium" key of the "credenciales" preferences. When true,
     * the screen banner and dialog banner are hidden, no interstitial is shown, and
     * offerRewardOrEnd skips the rewarded offer.
     */
    public boolean isPremium = false;
    /**
     * Interstitial pacing counter. It starts from the "key" extra (0 without extras), grows by one
     * for each check, timeout or end-dialog button while below the clicksverificar count, and
     * returns to 0 once that count is reached.
     */
    public int clickCount = 0;
    /**
     * Allows one back-press submit per round: onBackPressed clears it, and the keypad reveal in
     * startRound sets it again.
     */
    public Boolean backPressArmed = true;
    /**
     * Counts timeouts that hit an ungraded round. The timeout acts only when the count equals 1,
     * and both buttons of the reward dialog reset it to 0, so the next timeout can again bring it
     * to exactly 1.
     */
    public int retryCount = 0;
    /**
     * Created along with the activity on the main thread, so timeoutRunnable runs there and can
     * touch views directly.
     */
    public Handler timeoutHandler = new Handler();
    /**
     * Replaced by every startRound, so removeCallbacks in checkAnswer reaches only the most
     * recently posted timeout.
     */
    public Runnable timeoutRunnable;

    /**
     * Starts loading in onCreate; offerRewardOrEnd offers the video only when isLoaded() is true
     * at that moment.
     */
    public RewardedVideoAd rewardedAd;

    /**
     * Current level, starting at 1 and raised by one in nextLevel or in the rewarded continue.
     * generateNumber reads it to size the number, and the hint thread reads it to pick a progress
     * value.
     */
    public int level = 1;
    /**
     * 1 once the round is graded by a check or a timeout, 0 while the player may still answer.
     * onBackPressed does nothing while it is 1, and the timeout skips its penalty.
     */
    public int answered = 0;
    /**
     * Set by generateNumber: randomNumber is the leading digits (at most nine) and, from level 10
     * on, randomSuffix supplies the remaining digits. Grading compares only their combined text in
     * randomText.
     */
    public int randomSuffix, randomNumber;
    /**
     * Digit presses since the keypad was last reset. The keypad locks when this equals
     * randomText's length, and erase lowers it by one.
     */
    public int digitsEntered = 0;
    public LinearLayout backgroundLayout;

    public InterstitialAd interstitialAd;
    /**
     * progressBar is the memorise-phase timer filled by progressThread. answerProgressBar is
     * hidden from onCreate and becomes visible only in the hint thread's full-bar branch;
     * nextLevel hides it again.
     */
    public ProgressBar progressBar, answerProgressBar;
    /**
     * Both threads are created anew in each round: progressThread fills the timer bar and
     * hintThread sets answerProgressBar according to level.
     */
    public Thread progressThread, hintThread;
    public Handler progressHandler = new Handler(), delayHandler = new Handler();
    /**
     * progressValue is the timer position and counts up past 100; it must be reset to 0 before
     * each startRound. resultProgress is 0 while answering and 100 once checkAnswer has graded.
     */
    public int progressValue = 0, resultProgress = 0;

    /**
     * Built in showEndDialog for the dialog's banner; onCreate uses a local variable of the same
     * name for the screen banner.
     */
    public AdRequest adRequest;
    public AdView dialogAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait lock and fullscreen flags are set before setContentView inflates the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_dificil);
        // The same preferences file is read again in showEndDialog for the dialog colours.
        SharedPreferences sp = getSharedPreferences("credenciales", Context.MODE_PRIVATE);
        isPremium = sp.getBoolean("premium", false);
        // With no extras, clickCount keeps its default of 0; Bundle.getInt also returns 0 when
        // "key" is absent, as after a premium end-dialog button, which puts no extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clickCount = extras.getInt("key");
        }

        String id_inter = getString(R.string.inter_sp);
        // The interstitial starts loading now so it can be ready when the pacing count is reached.
        // This first listener reloads the ad after each close; listeners set later in checkAnswer,
        // the timeout and the end dialog replace it and reload as well.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(id_inter);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        String levelLabel = getString(R.string.lvl);

        backgroundLayout = findViewById(R.id.linear_fondo);
        eraseImage = findViewById(R.id.img_btn_borrar);
        // Screen banner: loaded and shown only for non-premium players, otherwise removed from the
        // layout with GONE.
        AdView mAdView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();

        if (!isPremium) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);

        } else {
            mAdView.setVisibility(View.GONE);
        }

        String appId = getString(R.string.id_app);
        //---------Inicializo Mobile Ads con el id de la app---------//
        MobileAds.initialize(getApplicationContext(), appId);
        //---------Propago el Anuncio con recompensa---------------------------------------------------------------------------------------------------------------------------------//

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        // Rewarded video starts loading here and is loaded only once in the code shown;
        // offerRewardOrEnd checks isLoaded() when it needs it.
        String rewardId = getString(R.string.id_recompensa);
        rewardedAd.loadAd(rewardId, new AdRequest.Builder().build());

        starAnimation = findViewById(R.id.star);
        heartAnimation = findViewById(R.id.corazon);
        heartAnimation.playAnimation();
        verifyCard = findViewById(R.id.car_verificar);

        promptText = findViewById(R.id.txt_quenumeroviste);
        digitButton0 = findViewById(R.id.btn_0);
        digitButton1 = findViewById(R.id.btn_1);
        digitButton2 = findViewById(R.id.btn_2);
        digitButton3 = findViewById(R.id.btn_3);
        digitButton4 = findViewById(R.id.btn_4);
        digitButton5 = findViewById(R.id.btn_5);
        digitButton6 = findViewById(R.id.btn_6);
        digitButton7 = findViewById(R.id.btn_7);
        digitButton8 = findViewById(R.id.btn_8);
        digitButton9 = findViewById(R.id.btn_9);

        eraseButton = findViewById(R.id.btn_borrar);
        answerText = findViewById(R.id.texto);

        // The screen opens in the memorise phase, with the number shown and the keypad hidden;
        // startRound swaps these after 3200 ms.
        randomLayout = findViewById(R.id.linear_random);
        randomLayout.setVisibility(View.VISIBLE);

        calculatorLayout = findViewById(R.id.linear_calculadora);
        calculatorLayout.setVisibility(View.GONE);

        levelText = findViewById(R.id.nivel);
        // Label text is the lvl string resource followed by the level, here "1"; nextLevel and the
        // rewarded continue rebuild it the same way.
        levelText.setText(levelLabel + String.valueOf(level));

        //----------------------------------Propago los números para ingresar respuesta---------------------------------------------------------------------------------------------------------------------------//
        //---------btn 0---------------------------------------------------------------------------------------------------------------------------//
        digitButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Appends this digit only while answerText is shorter than randomText, so the
                // answer never grows past the number's length; onDigitEntered still runs. Example:
                // target "472", typed "47", pressing 0 gives "470", digitsEntered becomes 3, which
                // equals the length, and the keypad locks. The other nine buttons differ only in
                // the digit they append.
                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "0" : answerText.getText());
                onDigitEntered();
            }
        });
        //---------btn 1---------------------------------------------------------------------------------------------------------------------------//
        digitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "1" : answerText.getText());
                onDigitEntered();
            }
        });
        //---------btn 2---------------------------------------------------------------------------------------------------------------------------//
        digitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "2" : answerText.getText());
                onDigitEntered();
            }
        });
        //---------btn 3---------------------------------------------------------------------------------------------------------------------------//
        digitButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "3" : answerText.getText());
                onDigitEntered();

            }
        });
        //---------btn 4---------------------------------------------------------------------------------------------------------------------------//
        digitButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "4" : answerText.getText());
                onDigitEntered();

            }
        });
        //---------btn 5---------------------------------------------------------------------------------------------------------------------------//
        digitButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "5" : answerText.getText());
                onDigitEntered();

            }
        });
        //---------btn 6---------------------------------------------------------------------------------------------------------------------------//
        digitButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "6" : answerText.getText());
                onDigitEntered();

            }
        });
        //---------btn 7---------------------------------------------------------------------------------------------------------------------------//
        digitButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "7" : answerText.getText());
                onDigitEntered();

            }
        });
        //---------btn 8---------------------------------------------------------------------------------------------------------------------------//
        digitButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "8" : answerText.getText());
                onDigitEntered();

            }
        });

        //---------btn 9---------------------------------------------------------------------------------------------------------------------------//
        digitButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                answerText.setText(answerText.length() < randomText.length() ? answerText.getText() + "9" : answerText.getText());
                onDigitEntered();

            }
        });

        //-------Btn para borrar número--------------------------------------------------------------------------------------------------------------------------------------------------------//
        eraseButton.setEnabled(false);
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On an empty answer nothing is removed and digitsEntered is left unchanged; the
                // check below then disables erase.
                if (answerText.length() == 0) {
                } else {
                    // Removes the last typed character. The answer is now shorter than the number,
                    // so verify is disabled and greyed and all digits become usable again; e.g.
                    // "470" becomes "47" and digitsEntered drops from 3 to 2.
                    answerText.setText(answerText.getText().toString().substring(0, answerText.length() - 1));
                    verifyButton.setEnabled(false);
                    verifyCard.setCardBackgroundColor(Color.parseColor("#D3D3D3"));
                    digitsEntered--;
                    digitButton0.setEnabled(true);
                    digitButton1.setEnabled(true);
                    digitButton2.setEnabled(true);
                    digitButton3.setEnabled(true);
                    digitButton4.setEnabled(true);
                    digitButton5.setEnabled(true);
                    digitButton6.setEnabled(true);
                    digitButton7.setEnabled(true);
                    digitButton8.setEnabled(true);
                    digitButton9.setEnabled(true);
                }
                // Once the last digit is gone, erase stays disabled until onDigitEntered enables
                // it again.
                if (answerText.length() == 0) {
                    eraseButton.setEnabled(false);
                }
            }
        });

        //-----Ingreso número random inicial--------------------------------------------------------------------------------------------------------------------------------------------------------//
        randomText = findViewById(R.id.txt_random);
        // Math.random() lies in [0,1), so times 9 truncates to 0..8 and plus 1 gives 1..9: a
        // single digit for level 1, the same formula as generateNumber's level-1 branch.
        // randomText is assigned here, after the digit listeners, which read it only when clicked.
        randomNumber = (int) (Math.random() * 9) + 1;
        randomText.setText(String.valueOf(randomNumber));

        //-------Verificar si coincide----------------------------------------------------------------------------------------------------------------------------------------------------------------//

        verifyButton = findViewById(R.id.verificar);
        // Verify starts disabled and grey; onDigitEntered enables it once the answer reaches the
        // number's length.
        verifyButton.setEnabled(false);
        verifyCard.setCardBackgroundColor(Color.parseColor("#D3D3D3"));

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkAnswer is also reached from the back key through onBackPressed.
                checkAnswer();
            }
        });

        // startRound runs last because its immediate and delayed callbacks use progressBar, the
        // layouts, the buttons and the other views assigned above.
        progressBar = findViewById(R.id.pb);
        answerProgressBar = findViewById(R.id.pb2);
        answerProgressBar.setVisibility(View.GONE);
        startRound();
    }

    @Override
    public void onBackPressed() {

        // A back press submits only while the keypad is shown (randomLayout gone) and the round is
        // not yet graded, and only once per round. super is never called, so the back key never
        // closes this screen.
        if (randomLayout.getVisibility() == View.GONE && backPressArmed && answered != 1) {
            // Disarmed before grading; checkAnswer also sets answered to 1, which blocks later
            // back presses in this round.
            backPressArmed = false;
            // Grades whatever has been typed so far, so a shorter answer takes the wrong-answer
            // path.
            checkAnswer();
        }
    }

    /**
     * Counts one press and enables erase. When the count equals randomText's length, all ten digit
     * buttons are disabled and verify is enabled in yellow. The count, not answerText's length, is
     * compared, so erase must lower it and each new round must set it back to 0 to keep it in step
     * with the text.
     */
    public void onDigitEntered() {
        digitsEntered++;
        eraseButton.setEnabled(true);
        if (digitsEntered == randomText.length()) {
            digitButton0.setEnabled(false);
            digitButton1.setEnabled(false);
            digitButton2.setEnabled(false);
            digitButton3.setEnabled(false);
            digitButton4.setEnabled(false);
            digitButton5.setEnabled(false);
            digitButton6.setEnabled(false);
            digitButton7.setEnabled(false);
            digitButton8.setEnabled(false);
            digitButton9.setEnabled(false);
            verifyButton.setEnabled(true);
            verifyCard.setCardBackgroundColor(Color.parseColor("#FFEC46"));
        }
    }

    /**
     * Starts the timer thread and, 3200 ms later, swaps the number for the keypad, starts the hint
     * thread and arms the timeout. The caller must first set progressValue to 0, as nextLevel and
     * the rewarded continue do; otherwise the timer loop, which runs only while progressValue <=
     * 100, would not run.
     */
    public void startRound() {
        //-----Comienza el seteo del tiempo-----------------------------------//

        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting from 0, the loop runs 101 times with 30 ms sleeps, about 3030 ms, so
                // the bar is full just before the 3200 ms switch. Each posted runnable reads
                // progressValue when it runs, not when it was posted, so it may show a slightly
                // later value.
                while (progressValue <= 100) {
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressValue);
                        }
                    });
                    try {
                        // An interrupt only prints the stack trace; the loop keeps counting.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressValue++;
                }
            }
        });
        progressThread.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //---------------------------Detalles activación del botón verificar--------------------------
                backPressArmed = true;
                // End of the memorise phase: the number is hidden and the keypad shown.
                randomLayout.setVisibility(View.GONE);
                verifyButton.setVisibility(View.VISIBLE);
                calculatorLayout.setVisibility(View.VISIBLE);
                // Set to 0 just before the hint thread starts, so that thread normally takes the
                // first branch of its case.
                resultProgress = 0;
                hintThread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Level 1 leaves the bar as it is. Levels 2 to 14 set it to 50, 30, 20, 8,
                        // 6, 5, 4, 3, 5, 4, 3, 2 and 2, and level 15 and up set it to 1, with the
                        // bar left hidden. The full-bar branch, which also shows the bar, runs
                        // only if resultProgress is already 9 or more (100 or more for level 1)
                        // when the thread reads it.
                        switch (level) {
                            case 1:
                                if (resultProgress >= 0 && resultProgress < 100) {
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                break;
                            case 2:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(50);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 3:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(30);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 4:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(20);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 5:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(8);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 6:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(6);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 7:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(5);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 8:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(4);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 9:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(3);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 10:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(5);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 11:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(4);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 12:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(3);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 13:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(2);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            case 14:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(2);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;
                            default:
                                if (resultProgress >= 0 && resultProgress < 9) {
                                    answerProgressBar.setProgress(1);
                                    return;
                                }
                                answerProgressBar.setProgress(100);
                                answerProgressBar.setVisibility(ProgressBar.VISIBLE);
                                break;

                        }

                    }
                });
                hintThread.start();
                // Runs 15200 ms after the keypad appears unless checkAnswer removes it first.
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Marks an unanswered round as failed: verify and erase are disabled, the
                        // answer turns red, the heart is reset and retryCount is counted.
                        if (answered != 1) {
                            verifyButton.setEnabled(false);
                            verifyCard.setCardBackgroundColor(Color.parseColor("#D3D3D3"));
                            eraseButton.setEnabled(false);
                            answerText.setTextColor(Color.parseColor("#FF0000"));
                            heartAnimation.setProgress(0);
                            retryCount++;
                        }


                        // Only the timeout that brings retryCount to exactly 1 moves on to the
                        // reward/end flow. retryCount goes back to 0 when the reward dialog is
                        // closed or the player continues from it.
                        if (retryCount == 1) {

                            // Marks the round graded so the back key can no longer submit it.
                            answered = 1;

                            if (answered == 1) {

                                if (isPremium) {
                                    offerRewardOrEnd();
                                }else {
                                    // Ad pacing, the same pattern as in checkAnswer and the end
                                    // dialog. Below the clicksverificar count, clickCount grows by
                                    // one and play continues at once. At or above it, when
                                    // interstitialAd.isLoaded() is true, show() is called and play
                                    // continues from the callback with clickCount reset; otherwise
                                    // clickCount is reset and play continues. Integer.parseInt
                                    // throws NumberFormatException if that string resource is not
                                    // a plain integer.
                                    if (clickCount < Integer.parseInt(getString(R.string.clicksverificar))){
                                        clickCount++;
                                        offerRewardOrEnd();
                                    }else {
                                        if (interstitialAd.isLoaded()){
                                            interstitialAd.show();
                                            interstitialAd.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                                    clickCount=0;
                                                    offerRewardOrEnd();

                                                }
                                            });
                                        }else {
                                            clickCount=0;
                                            offerRewardOrEnd();
                                        }
                                    }

                                }
                            }

                        }
                    }
                };

                // 15200 ms after the keypad appears, which is 18400 ms after startRound was
                // called.
                timeoutHandler.postDelayed(timeoutRunnable, 15200);

                // Sets answered to 0 20 ms after the keypad appears, so the back key and the
                // timeout treat this round as open even if answered was still 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        answered = 0;
                    }
                }, 20);

            }

        }, 3200);

        // Shows the timer bar again 20 ms after startRound begins, undoing the GONE that a correct
        // checkAnswer sets.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }
        }, 20);
    }

    /**
     * End-of-game dialog showing the typed number, the correct number and the level reached, with
     * Home and Play buttons. It cannot be dismissed by touching outside it or by pressing back, so
     * one of the two buttons must be used; each closes the dialog and this screen once the next
     * screen is started.
     */
    public void showEndDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.stardialog);
        lottieAnimationView.playAnimation();

        CardView homeButton, playButton;
        homeButton = dialog.findViewById(R.id.btn_home);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Premium players go home at once, and no "key" extra is put.
                if (isPremium) {
                    intent = new Intent(MainDificil.this, HomeActivity.class);
                } else {
                    // Same pacing as checkAnswer. At the count with an ad loaded, navigation waits
                    // for onAdClosed; otherwise the count, reset or incremented, is passed to
                    // HomeActivity in the "key" extra.
                    if (clickCount >= Integer.parseInt(getString(R.string.clicksverificar))) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                    clickCount = 0;
                                    Intent intent = new Intent(MainDificil.this, HomeActivity.class);
                                    intent.putExtra("key", clickCount);
                                    startActivity(intent);
                                    dialog.dismiss();
                                    finish();
                                }

                            });
                            // Returns so that the screen is not left before the ad closes; the
                            // listener above completes the navigation.
                            return;
                        } else {
                            clickCount = 0;
                            intent = new Intent(MainDificil.this, HomeActivity.class);
                            intent.putExtra("key", clickCount);
                        }

                    } else {
                        clickCount++;
                        intent = new Intent(MainDificil.this, HomeActivity.class);
                        intent.putExtra("key", clickCount);
                    }
                }
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        playButton = dialog.findViewById(R.id.btn_jugar);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Play restarts this same activity, so the new game begins at level 1 with fresh
                // fields and carries over only clickCount through the extra.
                if (isPremium) {
                    intent = new Intent(MainDificil.this, MainDificil.class);
                } else {
                    if (clickCount >= Integer.parseInt(getString(R.string.clicksverificar))) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                    clickCount = 0;
                                    Intent intent = new Intent(MainDificil.this, MainDificil.class);
                                    intent.putExtra("key", clickCount);
                                    startActivity(intent);
                                    dialog.dismiss();
                                    finish();
                                }

                            });
                            return;
                        } else {
                            clickCount = 0;
                            intent = new Intent(MainDificil.this, MainDificil.class);
                            intent.putExtra("key", clickCount);
                        }

                    } else {
                        clickCount++;
                        intent = new Intent(MainDificil.this, MainDificil.class);
                        intent.putExtra("key", clickCount);
                    }
                }
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        TextView wrongNumbertext, correctNumbertext, levelDialog;

        wrongNumbertext = dialog.findViewById(R.id.numero_malo);
        correctNumbertext = dialog.findViewById(R.id.numero_bueno);
        levelDialog = dialog.findViewById(R.id.lvl);

        // Shows the typed answer beside the number that was asked for; after a timeout the typed
        // text may be partial or empty.
        wrongNumbertext.setText(answerText.getText());
        correctNumbertext.setText(randomText.getText());
        levelDialog.setText(String.valueOf(level));
        final TextView adLabel = dialog.findViewById(R.id.txt_ad_etiquet);
        dialogAdView = dialog.findViewById(R.id.adView0);
        adRequest = new AdRequest.Builder().build();

        if (!isPremium) {
            dialogAdView.loadAd(adRequest);
            dialogAdView.setVisibility(View.VISIBLE);
            // The ad label appears only once the dialog banner has loaded.
            dialogAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adLabel.setVisibility(View.VISIBLE);
                }
            });
        } else {
            dialogAdView.setVisibility(View.GONE);
        }

        LinearLayout fondodialog;
        fondodialog = dialog.findViewById(R.id.linear_fondo_dialogo);

        SharedPreferences sp = getSharedPreferences("credenciales", Context.MODE_PRIVATE);
        // Dialog colours come from preference strings with the defaults shown; Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        String dialogStyle = sp.getString("fondo_dialog", "#ffffff");
        fondodialog.setBackgroundColor(Color.parseColor(dialogStyle));

        String textStyle = sp.getString("colortexto", "#353232");
        // Only the level text takes this colour.
        levelDialog.setTextColor(Color.parseColor(textStyle));

        dialog.show();
        // Applied after show(); with both cancel options off, the dialog closes only through a
        // button's dismiss().
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Replaces the dialog window's default background with a transparent one.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @SuppressLint("SetTextI18n")
    public void generateNumber() {
        // Writes the number for the current level into randomText, and its length fixes how many
        // digits the keypad accepts. Levels 1 to 9 give an int with exactly level digits, e.g.
        // level 3: (int)(Math.random() * 900) truncates to 0..899, plus 100 gives 100..999. Each
        // range starts at a power of ten, so there is never a leading zero.
        if (level == 1) {
            randomNumber = (int) (Math.random() * (9)) + 1;
            randomText.setText(String.valueOf(randomNumber));
        } else if (level == 2) {
            randomNumber = (int) (Math.random() * (90)) + 10;
            randomText.setText(String.valueOf(randomNumber));
        } else if (level == 3) {
            randomNumber = (int) (Math.random() * (900)) + 100;
            randomText.setText(String.valueOf(randomNumber));
        } else if (level == 4) {
            randomNumber = (int) (Math.random() * (9000)) + 1000;
            randomText.setText(String.valueOf(randomNumber));
        } else if (level == 5) {
            randomNumber = (int) (Math.random() * (90000)) + 10000;
            randomText.setText(String.valueOf(randomNumber));
        } else if (level == 6) {
            randomNumber = (int) (Math.random() * (900000)) + 100000;
            randomText.setText(String.valueOf(randomNumber));
        } else if (level == 7) {
            randomNumber = (int) (Math.random() * (9000000)) + 1000000;
            randomText.setText(String.valueOf(randomNumber));
        } else if (level == 8) {
            randomNumber = (int) (Math.random() * (90000000)) + 10000000;
            randomText.setText(String.valueOf(randomNumber));
        } else if (level == 9) {
            randomNumber = (int) (Math.random() * (900000000)) + 100000000;
            randomText.setText(String.valueOf(randomNumber));
        } else if (level == 10) {
            // From level 10 a nine-digit int is followed by a suffix of (level − 9) digits,
            // concatenated as text because int cannot hold the longer values. For example, level
            // 12 gives 9 + 3 = 12 digits.
            randomNumber = (int) (Math.random() * (900000000)) + 100000000;
            randomSuffix = (int) (Math.random() * (9)) + 1;
            randomText.setText(String.valueOf(randomNumber) + String.valueOf(randomSuffix));
        } else if (level == 11) {
            randomNumber = (int) (Math.random() * (900000000)) + 100000000;
            randomSuffix = (int) (Math.random() * (90)) + 10;
            randomText.setText(String.valueOf(randomNumber) + String.valueOf(randomSuffix));
        } else if (level == 12) {
            randomNumber = (int) (Math.random() * (900000000)) + 100000000;
            randomSuffix = (int) (Math.random() * (900)) + 100;
            randomText.setText(String.valueOf(randomNumber) + String.valueOf(randomSuffix));
        }else if (level == 13) {
            randomNumber = (int) (Math.random() * (900000000)) + 100000000;
            randomSuffix = (int) (Math.random() * (9000)) + 1000;
            randomText.setText(String.valueOf(randomNumber) + String.valueOf(randomSuffix));
        }else if (level == 14) {
            randomNumber = (int) (Math.random() * (900000000)) + 100000000;
            randomSuffix = (int) (Math.random() * (90000)) + 10000;
            randomText.setText(String.valueOf(randomNumber) + String.valueOf(randomSuffix));
        }else if (level == 15) {
            randomNumber = (int) (Math.random() * (900000000)) + 100000000;
            randomSuffix = (int) (Math.random() * (90000)) + 10000;
            randomText.setText(String.valueOf(randomNumber) + String.valueOf(randomSuffix));
        }else if (level >= 16) {
            randomNumber = (int) (Math.random() * (900000000)) + 100000000;
            randomSuffix = (int) (Math.random() * (90000)) + 10000;
            randomText.setText(String.valueOf(randomNumber) + String.valueOf(randomSuffix));
        }

    }

    /**
     * Runs 800 ms later, leaving the red answer on screen for that time. Premium goes straight to
     * the end dialog. Otherwise dialog2 offers to continue when rewardedAd.isLoaded() is true; if
     * not, the end dialog is shown.
     */
    public void offerRewardOrEnd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPremium){
                    showEndDialog();
                }else {
                    if (rewardedAd.isLoaded()){
                        // Offer dialog shown only when a rewarded video is ready; like the end
                        // dialog, it can be closed only through its buttons.
                        final Dialog dialog = new Dialog(MainDificil.this);
                        dialog.setContentView(R.layout.dialog2);

                        CardView watchVideoButton=dialog.findViewById(R.id.btn_recompensa);
                        final String levelLabel = getString(R.string.lvl);
                        watchVideoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The player continues only once the video was watched through
                                // and closed; closed early, dialog2 stays. Continuing repeats
                                // nextLevel's reset without its delay, including level += 1. The
                                // player moves on to the next level rather than retrying this one.
                                rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                    // Belongs to this listener object: set by onRewarded and read
                                    // when the video closes. Each tap on the button installs a new
                                    // listener with rewarded false.
                                    boolean rewarded;

                                    @Override
                                    public void onRewarded() {
                                        rewarded = true;
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        if (!rewarded) {
                                            return;
                                        }
                                        dialog.dismiss();
                                        // Resets retryCount so the next round's timeout can again
                                        // bring it to exactly 1.
                                        retryCount = 0;
                                        answered = 0;
                                        randomLayout.setVisibility(View.VISIBLE);
                                        calculatorLayout.setVisibility(View.GONE);
                                        digitsEntered = 0;
                                        digitButton0.setEnabled(true);
                                        digitButton1.setEnabled(true);
                                        digitButton2.setEnabled(true);
                                        digitButton3.setEnabled(true);
                                        digitButton4.setEnabled(true);
                                        digitButton5.setEnabled(true);
                                        digitButton6.setEnabled(true);
                                        digitButton7.setEnabled(true);
                                        digitButton8.setEnabled(true);
                                        digitButton9.setEnabled(true);
                                        progressValue = 0;
                                        startRound();
                                        resultProgress = 0;
                                        answerProgressBar.setVisibility(View.GONE);
                                        level += 1;
                                        levelText.setText(levelLabel + String.valueOf(level));
                                        generateNumber();
                                        answerText.setText("");
                                        answerText.setTextColor(Color.parseColor("#000000"));
                                    }
                                });
                                rewardedAd.show();
                            }
                        });
                        CardView closeVideoButton=dialog.findViewById(R.id.btn_cancelarrecom);
                        // Declining shows the number layout again behind the end dialog, resets
                        // retryCount and opens the end dialog.
                        closeVideoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                randomLayout.setVisibility(View.VISIBLE);
                                calculatorLayout.setVisibility(View.GONE);
                                retryCount = 0;
                                showEndDialog();
                                dialog.dismiss();

                            }
                        });
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }else {
                        // No rewarded video is ready, so the end dialog opens without an offer.
                        showEndDialog();
                    }

                }

            }
        }, 800);
    }

    /**
     * After 800 ms, which leaves the green answer on screen, resets the keypad and answer state
     * and starts the next round one level up. When called from an interstitial's onAdClosed, the
     * delay counts from the close.
     */
    public void nextLevel() {
        final String levelLabel = getString(R.string.lvl);
        new Handler().postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                answered = 0;
                randomLayout.setVisibility(View.VISIBLE);
                calculatorLayout.setVisibility(View.GONE);
                digitsEntered = 0;
                digitButton0.setEnabled(true);
                digitButton1.setEnabled(true);
                digitButton2.setEnabled(true);
                digitButton3.setEnabled(true);
                digitButton4.setEnabled(true);
                digitButton5.setEnabled(true);
                digitButton6.setEnabled(true);
                digitButton7.setEnabled(true);
                digitButton8.setEnabled(true);
                digitButton9.setEnabled(true);
                // Must come before startRound, or the timer loop would not run.
                progressValue = 0;
                // startRound runs before level and randomText change, but it only starts the timer
                // thread and posts callbacks; the reveal and the hint thread, 3200 ms later, read
                // the new level.
                startRound();
                resultProgress = 0;
                // Hides the answer bar that the hint thread may have shown.
                answerProgressBar.setVisibility(View.GONE);
                level += 1;
                levelText.setText(levelLabel + String.valueOf(level));
                generateNumber();
                answerText.setText("");
                answerText.setTextColor(Color.parseColor("#000000"));

            }
        }, 800);
    }

    /**
     * Grades by exact string equality between randomText and answerText; e.g. number "4721" and
     * typed "4712" take the wrong path. Both paths first set answered to 1 and cancel the pending
     * timeout, so a graded round cannot also time out.
     */
    public void checkAnswer() {

        String correctNumber = randomText.getText().toString();
        String userNumber = answerText.getText().toString();
        answered = 1;
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (correctNumber.equals(userNumber)) {
            verifyButton.setEnabled(false);
            verifyCard.setCardBackgroundColor(Color.parseColor("#D3D3D3"));
            eraseButton.setEnabled(false);
            // Correct: the answer bar is set full and the timer bar hidden until the next
            // startRound shows it again.
            answerProgressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
            resultProgress = 100;
            answerText.setTextColor(Color.parseColor("#00FF00"));

            if (isPremium) {
                nextLevel();
            }else {
                if (clickCount<Integer.parseInt(getString(R.string.clicksverificar))){
                    clickCount++;
                    nextLevel();

                }else {
                    // The next level waits for the interstitial to close; this listener replaces
                    // the earlier one and reloads the ad.
                    if (interstitialAd.isLoaded()){
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                clickCount=0;
                                nextLevel();
                            }

                        });
                    }else {
                        clickCount=0;
                        nextLevel();
                    }
                }

            }
        } else {

            // Wrong: resultProgress is set to 100 as on the correct path, the answer turns red and
            // the heart is reset before the reward-or-end flow.
            resultProgress = 100;
            verifyButton.setEnabled(false);
            verifyCard.setCardBackgroundColor(Color.parseColor("#D3D3D3"));
            eraseButton.setEnabled(false);
            answerText.setTextColor(Color.parseColor("#FF0000"));
            heartAnimation.setProgress(0);

            if (isPremium){
                offerRewardOrEnd();
            }else {
                if (clickCount<Integer.parseInt(getString(R.string.clicksverificar))){
                    clickCount++;
                    offerRewardOrEnd();
                }else {
                    if (interstitialAd.isLoaded()){
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                clickCount=0;
                                offerRewardOrEnd();
                            }

                        });
                    }else {
                        clickCount=0;
                        offerRewardOrEnd();
                    }
                }

            }
        }
    }
}
