/*
 * Runs a phrase quiz screen. It builds a list from string resources, shuffles it, and steps
 * through it with the previous and next cards, while either answer button reveals the stored
 * percentage split as text and as two proportional bars. State is shared through public fields:
 * phraseIndex selects the current entry, clickCount counts non-premium actions since the last
 * interstitial, and money holds the coin total saved in SharedPreferences. NextClickListener and
 * NextAfterAdCallback read and write these same fields for forward steps; backward steps, answers
 * and the back key are handled here. For non-premium users each of these actions passes a
 * clickCount gate that may show an interstitial and delay the action until the ad closes; premium
 * users skip the gates, the banner and the coin display.
 */
package com.zenmevia;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import c.d.f;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Filled and shuffled once in onCreate, and indexed by phraseIndex. NextClickListener and
     * NextAfterAdCallback read it directly and wrap on a size captured in onCreate, so the list
     * must not grow or shrink after that.
     */
    public List<f> phrases;
    /**
     * Percentage labels are shown only after an answer and hidden again on every phrase change.
     */
    public TextView yesPercentText;
    public TextView noPercentText;
    /**
     * Answer buttons are hidden while a result is shown and shown again on every phrase change;
     * both of them call showResult.
     */
    public Button yesButton;
    public Button noButton;
    public TextSwitcher textSwitcher;
    /**
     * Cards used as the previous and next buttons for moving through the shuffled list.
     */
    public CardView previousCard, nextCard;
    /**
     * One instance is shared by all gates. Each gate replaces its AdListener, so the gate that
     * showed the ad last decides what runs when the ad closes.
     */
    public InterstitialAd interstitialAd;
    /**
     * Read from preferences in onCreate and not changed anywhere in this class. When true, every
     * ad gate, the banner and the coin award are skipped.
     */
    public boolean premium =false;
    public TextView moneyText;
    /**
     * Coin total, loaded in onCreate with 100 as the default when nothing is saved yet, then
     * raised and saved by animateMoney.
     */
    public int money=0;
    /**
     * Coins added for each non-premium reveal; for example, a total of 100 becomes 125.
     */
    public int moneyStep=25;
    /**
     * Counts actions since the last interstitial and is shared by the answer gate (4), the
     * previous and next gates (2) and the back-key gate. It is read from and sent out through the
     * "key" extra. Example: answer takes it from 0 to 1, next from 1 to 2, answer from 2 to 3, and
     * the following next finds 3, at or above its gate of 2, so that step goes to the ad gate.
     */
    public Integer clickCount=0;
    /**
     * Position in phrases, starting at 0. Forward steps wrap from the last entry to 0, and
     * backward steps wrap from 0 to the last entry.
     */
    public int phraseIndex=0;
    /**
     * Selects in onCreate whether the root background is a drawable resource or a parsed color.
     */
    public  boolean useImageBackground;
    /**
     * Opened in onCreate and used again by animateMoney to save the coin total.
     */
    public SharedPreferences prefs;
    /**
     * Scene root for every TransitionManager.beginDelayedTransition call, here and in the two
     * listener classes; onCreate also sets its background.
     */
    public ViewGroup rootLayout;

    /**
     * Sized by showResult to draw the split and hidden again on every phrase change; both bars are
     * looked up at the very end of onCreate.
     */
    public LinearLayout yesBar;
    public LinearLayout noBar;

    /**
     * Shows the split for the current phrase. Its yesPercent is shown as the yes percentage
     * and 100 minus it as the no percentage. Premium users see it at once. Non-premium users pass
     * the clickCount gate and earn coins.
     */
    public void showResult(){
        // The premium path reveals the result at once and leaves both clickCount and the coin
        // total unchanged.
        if (premium){
           // For example, yesPercent = 28 shows "28%" and "72%", with bar heights of 280 and 720
           // px. The two bars always total 1000 px. A value above 100 would give the no bar a
           // negative height.
           yesPercentText.setText(phrases.get(phraseIndex).yesPercent + "%");
           noPercentText.setText((100-phrases.get(phraseIndex).yesPercent) + "%");
           // Result mode: labels and bars are shown and the answer buttons are hidden until the
           // next phrase change brings them back.
           yesPercentText.setVisibility(View.VISIBLE);
           noPercentText.setVisibility(View.VISIBLE);
           yesButton.setVisibility(View.GONE);
           noButton.setVisibility(View.GONE);
           // Bar heights are proportional to the yes/no percentages
           yesBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (phrases.get(phraseIndex).yesPercent) * 10   ));
           yesBar.setVisibility(View.VISIBLE);
           noBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000 - ((phrases.get(phraseIndex).yesPercent) * 10)  ));
           noBar.setVisibility(View.VISIBLE);
           // The same transition call ends every reveal and every phrase change, always with
           // rootLayout as the scene root.
           TransitionManager.beginDelayedTransition(rootLayout);
        }else{

            // Non-premium users see an interstitial after several answers
            if (clickCount >=4){
                // Gate reached. If isLoaded() is false, the else branch below shows the result at
                // once.
                if (interstitialAd.isLoaded()) {
                    // The listener is attached right after show(), and the reveal waits for
                    // onAdClosed; until the ad closes, the answer buttons stay as they were.
                    interstitialAd.show();
                    // This replaces the listener set in onCreate or by an earlier gate, so this
                    // close handler has to reload the ad itself.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed(){
                            // Reloading first lets isLoaded() become true again before the next
                            // gate is reached.
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                    // The reset happens only when the ad closes, so clickCount stays at 4 or more
                    // while the ad is on screen.
                    clickCount=0;

                    yesPercentText.setText(phrases.get(phraseIndex).yesPercent + "%");
                    noPercentText.setText((100 - phrases.get(phraseIndex).yesPercent) + "%");
                    yesPercentText.setVisibility(View.VISIBLE);
                    noPercentText.setVisibility(View.VISIBLE);
                    yesButton.setVisibility(View.GONE);
                    noButton.setVisibility(View.GONE);
                    yesBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, phrases.get(phraseIndex).yesPercent * 10));
                    yesBar.setVisibility(View.VISIBLE);
                    noBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000 - (phrases.get(phraseIndex).yesPercent * 10)));
                    noBar.setVisibility(View.VISIBLE);
                    TransitionManager.beginDelayedTransition(rootLayout);
                    // Coins are added only after the ad closes, in the same order as the ungated
                    // path: the result is shown first, then animateMoney runs.
                    animateMoney();
                }
            });
        }
                else{
                    // Resetting even when no ad could be shown keeps the gate from firing again on
                    // the very next answer.
                    clickCount=0;
                    yesPercentText.setText(phrases.get(phraseIndex).yesPercent + "%");
                    noPercentText.setText((100 - phrases.get(phraseIndex).yesPercent) + "%");
                    yesPercentText.setVisibility(View.VISIBLE);
                    noPercentText.setVisibility(View.VISIBLE);
                    yesButton.setVisibility(View.GONE);
                    noButton.setVisibility(View.GONE);
                    yesBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (phrases.get(phraseIndex).yesPercent) * 10   ));
                    yesBar.setVisibility(View.VISIBLE);
                    noBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000 - ((phrases.get(phraseIndex).yesPercent) * 10)  ));
                    noBar.setVisibility(View.VISIBLE);
                    TransitionManager.beginDelayedTransition(rootLayout);
                    animateMoney();
                }

            }else {
                // Below the gate, this answer is counted. Starting from 0, answers alone take the
                // count through 1, 2, 3 and 4, so the fifth answer in a row reaches the gate.
                clickCount++;
                yesPercentText.setText(phrases.get(phraseIndex).yesPercent + "%");
                noPercentText.setText((100 - phrases.get(phraseIndex).yesPercent) + "%");
                yesPercentText.setVisibility(View.VISIBLE);
                noPercentText.setVisibility(View.VISIBLE);
                yesButton.setVisibility(View.GONE);
                noButton.setVisibility(View.GONE);
                yesBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, phrases.get(phraseIndex).yesPercent * 10));
                yesBar.setVisibility(View.VISIBLE);
                noBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000 - (phrases.get(phraseIndex).yesPercent * 10)));
                noBar.setVisibility(View.VISIBLE);
                TransitionManager.beginDelayedTransition(rootLayout);
                // Each non-premium reveal adds moneyStep coins and saves the new total before the
                // count-up animation starts.
                animateMoney();
            }
        }
    }

 /**
  * Replaces the default back handling; the base method is not called, and the only effect is to
  * start HomeActivity, either at once or after an interstitial.
  */
 @Override
   public void onBackPressed() {
        // Stays null on the ad path, so the shared startActivity at the end does nothing there and
        // HomeActivity is started from onAdClosed instead.
        Intent intent = null;
        // Premium users go straight to HomeActivity with no "key" extra.
        if (premium){
            intent= new Intent(MainActivity.this,HomeActivity.class);
        }else {
            // The gate threshold comes from a string resource; Integer.parseInt throws
            // NumberFormatException if that string is not a plain integer.
            String keyNumber = getString(R.string.numero_de_clicks);
            int key = Integer.parseInt(keyNumber);
            // The gate opens one action early. With a resource value of 3, last is 2, so a
            // clickCount of 2 already shows the ad, and this press counts as the third action.
            int last = key - 1;
            if (clickCount >= last) {
                // With no ad loaded, the else branch below leaves at once instead of waiting for a
                // close event.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // This replaces the previous ad listener; the intent declared inside it
                    // shadows the outer null one.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                    clickCount = 0;
                    // clickCount has just been reset, so the extra sent to HomeActivity is 0.
                    Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                    intent.putExtra("key", clickCount);
                    startActivity(intent);
                }
                
            });
            
        }else {
                    // No ad is loaded: the count is reset and the screen is left at once with 0 in
                    // the extra.
                    clickCount = 0;
                    intent = new Intent(MainActivity.this, HomeActivity.class);
                    intent.putExtra("key", clickCount);
                }

            } else {

                intent = new Intent(MainActivity.this, HomeActivity.class);
                // Below the gate, the back press itself is counted; for example, a clickCount of 1
                // is sent as 2.
                intent.putExtra("key", clickCount + 1);
            }
        }
     // Only the paths that leave without an ad reach this point with an intent.
     if (intent != null) startActivity(intent);
}
   /**
    * Builds the whole screen in one pass: window and background, coin display, restored
    * clickCount, ads, the shuffled phrase list, the switcher and all click listeners. yesBar and
    * noBar are looked up last; this works because the listeners that use them only run on clicks,
    * after onCreate has returned.
    */
   @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locks this screen to portrait and hides the status bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before every findViewById call below, which would otherwise return null.
        setContentView(R.layout.activity_main);

       // Private preferences file that also holds the background choice, the premium flag and the
       // coin total read below.
       prefs = getSharedPreferences("credenciales", Context.MODE_PRIVATE);
       // Defaults to true, so the drawable background is used when no choice has been saved.
       useImageBackground = prefs.getBoolean("seleccionimagen", true);
       premium =prefs.getBoolean("premium", false);
       rootLayout =(ViewGroup) findViewById(R.id.transition);
       if (useImageBackground ){
           // The stored int is used as a drawable resource id, with fondoazul as the default.
           rootLayout.setBackgroundResource(prefs.getInt("fondoint", R.drawable.fondoazul));
       }else {
           String color = prefs.getString("colorstring", "#5fc7ff");
           // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
           // color.
           rootLayout.setBackgroundColor(Color.parseColor(color));
       }

       moneyText=(TextView)findViewById(R.id.txt_dinero);
       ImageView monedaImagen=(ImageView)findViewById(R.id.moneda);
       ImageView diamanteImagen=(ImageView)findViewById(R.id.img_diamond);
       // Starts at 100 coins when no total has been saved yet.
       money=(prefs.getInt("int_dinero",100 ));
       moneyText.setText(String.valueOf(money));
       // Premium users see the diamond instead of the coin count; money is still loaded but not
       // displayed.
       if (premium){
           moneyText.setVisibility(View.GONE);
           monedaImagen.setVisibility(View.GONE);
           diamanteImagen.setVisibility(View.VISIBLE);
       }else{
           moneyText.setVisibility(View.VISIBLE);
           monedaImagen.setVisibility(View.VISIBLE);
            diamanteImagen.setVisibility(View.GONE);
       }

       Bundle bundle =getIntent().getExtras();
       // getExtras() returns null when the activity is started with no extras, and otherwise
       // getInt returns 0 if "key" is absent, so clickCount starts at 0 in both of those cases.
       if (bundle!= null){
           clickCount =bundle.getInt("key");
       }

       final String adInter=getString(R.string.inter);
       interstitialAd=new InterstitialAd(this);
       interstitialAd.setAdUnitId(adInter);
       interstitialAd = new InterstitialAd(MainActivity.this);
       interstitialAd.setAdUnitId(adInter);
       // The first load starts here so an ad can be ready by the first gate. Every gate checks
       // isLoaded() and acts at once when no ad is ready.
       interstitialAd.loadAd(new AdRequest.Builder().build());
       // The default close handler only reloads; any gate that shows the ad replaces it with a
       // handler that also completes the delayed action.
       interstitialAd.setAdListener(new AdListener() {
           @Override
           public void onAdClosed() {
               interstitialAd.loadAd(new AdRequest.Builder().build());
           }
       });

      AdView mAdView0 = (AdView) findViewById(R.id.adView0);
      AdRequest adRequest0 = new AdRequest.Builder().build();
     // No banner request is made for premium users; everyone else gets the banner loaded and
     // shown.
     if (premium){
       mAdView0.setVisibility(View.GONE);
      }else {
        mAdView0.loadAd(adRequest0);
       mAdView0.setVisibility(View.VISIBLE);
       }


        // The list is filled in a fixed order from 408 string resources, each paired with an
        // integer. The shuffle below discards that order, so a position in the list carries no
        // meaning.
        phrases=new ArrayList<f>();
        phrases.add(new f(getString(R.string.p1),28));
        phrases.add(new f(getString(R.string.p2),77));
        phrases.add(new f(getString(R.string.p3),78));
        phrases.add(new f(getString(R.string.p4),94));
        phrases.add(new f(getString(R.string.p5),22));
        phrases.add(new f(getString(R.string.p6),67));
        phrases.add(new f(getString(R.string.p7),27));
        phrases.add(new f(getString(R.string.p8),58));
        phrases.add(new f(getString(R.string.p9),46));
        phrases.add(new f(getString(R.string.p10),59));
        phrases.add(new f(getString(R.string.p11),81));
        phrases.add(new f(getString(R.string.p12),70));
        phrases.add(new f(getString(R.string.p13),68));
        phrases.add(new f(getString(R.string.p14),76));
        phrases.add(new f(getString(R.string.p15),32));
        phrases.add(new f(getString(R.string.p16),25));
        phrases.add(new f(getString(R.string.p17),47));
        phrases.add(new f(getString(R.string.p18),38));
        phrases.add(new f(getString(R.string.p19),67));
        phrases.add(new f(getString(R.string.p20),22));
        phrases.add(new f(getString(R.string.p21),19));
        phrases.add(new f(getString(R.string.p22),47));
        phrases.add(new f(getString(R.string.p23),43));
        phrases.add(new f(getString(R.string.p24),20));
        phrases.add(new f(getString(R.string.p25),72));
        phrases.add(new f(getString(R.string.p26),46));
        phrases.add(new f(getString(R.string.p27),72));
        phrases.add(new f(getString(R.string.p28),56));
        phrases.add(new f(getString(R.string.p29),19));
        phrases.add(new f(getString(R.string.p30),17));
        phrases.add(new f(getString(R.string.p31),85));
        phrases.add(new f(getString(R.string.p32),86));
        phrases.add(new f(getString(R.string.p33),65));
        phrases.add(new f(getString(R.string.p34),55));
        phrases.add(new f(getString(R.string.p35),60));
        phrases.add(new f(getString(R.string.p36),89));
        phrases.add(new f(getString(R.string.p37),82));
        phrases.add(new f(getString(R.string.p38),19));
        phrases.add(new f(getString(R.string.p39),48));
        phrases.add(new f(getString(R.string.p40),47));
        phrases.add(new f(getString(R.string.p41),78));
        phrases.add(new f(getString(R.string.p42),55));
        phrases.add(new f(getString(R.string.p43),76));
        phrases.add(new f(getString(R.string.p44),78));
        phrases.add(new f(getString(R.string.p45),33));
        phrases.add(new f(getString(R.string.p46),20));
        phrases.add(new f(getString(R.string.p47),57));
        phrases.add(new f(getString(R.string.p48),50));
        phrases.add(new f(getString(R.string.p49),40));
        phrases.add(new f(getString(R.string.p50),22));
        phrases.add(new f(getString(R.string.p51),37));
        phrases.add(new f(getString(R.string.p52),57));
        phrases.add(new f(getString(R.string.p53),24));
        phrases.add(new f(getString(R.string.p54),39));
        phrases.add(new f(getString(R.string.p55),51));
        phrases.add(new f(getString(R.string.p56),34));
        phrases.add(new f(getString(R.string.p57),50));
        phrases.add(new f(getString(R.string.p58),28));
        phrases.add(new f(getString(R.string.p59),54));
        phrases.add(new f(getString(R.string.p60),22));
        phrases.add(new f(getString(R.string.p61),23));
        phrases.add(new f(getString(R.string.p62),40));
        phrases.add(new f(getString(R.string.p63),75));
        phrases.add(new f(getString(R.string.p64),76));
        phrases.add(new f(getString(R.string.p65),55));
        phrases.add(new f(getString(R.string.p66),56));
        phrases.add(new f(getString(R.string.p67),86));
        phrases.add(new f(getString(R.string.p68),54));
        phrases.add(new f(getString(R.string.p69),83));
        phrases.add(new f(getString(R.string.p70),62));
        phrases.add(new f(getString(R.string.p71),55));
        phrases.add(new f(getString(R.string.p72),70));
        phrases.add(new f(getString(R.string.p73),54));
        phrases.add(new f(getString(R.string.p74),76));
        phrases.add(new f(getString(R.string.p75),77));
        phrases.add(new f(getString(R.string.p76),92));
        phrases.add(new f(getString(R.string.p77),49));
        phrases.add(new f(getString(R.string.p78),66));
        phrases.add(new f(getString(R.string.p79),52));
        phrases.add(new f(getString(R.string.p80),52));
        phrases.add(new f(getString(R.string.p81),53));
        phrases.add(new f(getString(R.string.p82),71));
        phrases.add(new f(getString(R.string.p83),62));
        phrases.add(new f(getString(R.string.p84),71));
        phrases.add(new f(getString(R.string.p85),73));
        phrases.add(new f(getString(R.string.p86),70));
        phrases.add(new f(getString(R.string.p87),86));
        phrases.add(new f(getString(R.string.p88),57));
        phrases.add(new f(getString(R.string.p89),76));
        phrases.add(new f(getString(R.string.p90),55));
        phrases.add(new f(getString(R.string.p91),59));
        phrases.add(new f(getString(R.string.p92),86));
        phrases.add(new f(getString(R.string.p93),87));
        phrases.add(new f(getString(R.string.p94),85));
        phrases.add(new f(getString(R.string.p95),72));
        phrases.add(new f(getString(R.string.p96),76));
        phrases.add(new f(getString(R.string.p97),86));
        phrases.add(new f(getString(R.string.p98),86));
        phrases.add(new f(getString(R.string.p99),71));
        phrases.add(new f(getString(R.string.p100),89));
        phrases.add(new f(getString(R.string.p101),65));
        phrases.add(new f(getString(R.string.p102),82));
        phrases.add(new f(getString(R.string.p103),68));
        phrases.add(new f(getString(R.string.p104),68));
        phrases.add(new f(getString(R.string.p105),84));
        phrases.add(new f(getString(R.string.p106),87));
        phrases.add(new f(getString(R.string.p107),80));
        phrases.add(new f(getString(R.string.p108),82));
        phrases.add(new f(getString(R.string.p109),59));
        phrases.add(new f(getString(R.string.p110),73));
        phrases.add(new f(getString(R.string.p111),89));
        phrases.add(new f(getString(R.string.p112),88));
        phrases.add(new f(getString(R.string.p113),72));
        phrases.add(new f(getString(R.string.p114),58));
        phrases.add(new f(getString(R.string.p115),74));
        phrases.add(new f(getString(R.string.p116),57));
        phrases.add(new f(getString(R.string.p117),84));
        phrases.add(new f(getString(R.string.p118),38));
        phrases.add(new f(getString(R.string.p119),47));
        phrases.add(new f(getString(R.string.p120),52));
        phrases.add(new f(getString(R.string.p121),85));
        phrases.add(new f(getString(R.string.p122),55));
        phrases.add(new f(getString(R.string.p123),47));
        phrases.add(new f(getString(R.string.p124),89));
        phrases.add(new f(getString(R.string.p125),70));
        phrases.add(new f(getString(R.string.p126),36));
        phrases.add(new f(getString(R.string.p127),43));
        phrases.add(new f(getString(R.string.p128),56));
        phrases.add(new f(getString(R.string.p129),61));
        phrases.add(new f(getString(R.string.p130),92));
        phrases.add(new f(getString(R.string.p131),75));
        phrases.add(new f(getString(R.string.p132),56));
        phrases.add(new f(getString(R.string.p133),83));
        phrases.add(new f(getString(R.string.p134),59));
        phrases.add(new f(getString(R.string.p135),79));
        phrases.add(new f(getString(R.string.p136),73));
        phrases.add(new f(getString(R.string.p137),70));
        phrases.add(new f(getString(R.string.p138),69));
        phrases.add(new f(getString(R.string.p139),88));
        phrases.add(new f(getString(R.string.p140),63));
        phrases.add(new f(getString(R.string.p141),72));
        phrases.add(new f(getString(R.string.p142),81));
        phrases.add(new f(getString(R.string.p143),42));
        phrases.add(new f(getString(R.string.p144),62));
        phrases.add(new f(getString(R.string.p145),78));
        phrases.add(new f(getString(R.string.p146),52));
        phrases.add(new f(getString(R.string.p147),87));
        phrases.add(new f(getString(R.string.p148),57));
        phrases.add(new f(getString(R.string.p149),47));
        phrases.add(new f(getString(R.string.p150),74));
        phrases.add(new f(getString(R.string.p151),66));
        phrases.add(new f(getString(R.string.p152),68));
        phrases.add(new f(getString(R.string.p153),58));
        phrases.add(new f(getString(R.string.p154),65));
        phrases.add(new f(getString(R.string.p155),60));
        phrases.add(new f(getString(R.string.p156),55));
        phrases.add(new f(getString(R.string.p157),44));
        phrases.add(new f(getString(R.string.p158),79));
        phrases.add(new f(getString(R.string.p159),47));
        phrases.add(new f(getString(R.string.p160),48));
        phrases.add(new f(getString(R.string.p161),53));
        phrases.add(new f(getString(R.string.p162),84));
        phrases.add(new f(getString(R.string.p163),65));
        phrases.add(new f(getString(R.string.p164),43));
        phrases.add(new f(getString(R.string.p165),67));
        phrases.add(new f(getString(R.string.p166),80));
        phrases.add(new f(getString(R.string.p167),41));
        phrases.add(new f(getString(R.string.p168),16));
        phrases.add(new f(getString(R.string.p169),62));
        phrases.add(new f(getString(R.string.p170),70));
        phrases.add(new f(getString(R.string.p171),36));
        phrases.add(new f(getString(R.string.p172),72));
        phrases.add(new f(getString(R.string.p173),58));
        phrases.add(new f(getString(R.string.p174),53));
        phrases.add(new f(getString(R.string.p175),62));
        phrases.add(new f(getString(R.string.p176),50));
        phrases.add(new f(getString(R.string.p177),82));
        phrases.add(new f(getString(R.string.p178),59));
        phrases.add(new f(getString(R.string.p179),48));
        phrases.add(new f(getString(R.string.p180),46));
        phrases.add(new f(getString(R.string.p181),58));
        phrases.add(new f(getString(R.string.p182),51));
        phrases.add(new f(getString(R.string.p183),61));
        phrases.add(new f(getString(R.string.p184),47));
        phrases.add(new f(getString(R.string.p185),64));
        phrases.add(new f(getString(R.string.p186),54));
        phrases.add(new f(getString(R.string.p187),39));
        phrases.add(new f(getString(R.string.p188),42));
        phrases.add(new f(getString(R.string.p189),32));
        phrases.add(new f(getString(R.string.p190),52));
        phrases.add(new f(getString(R.string.p191),36));
        phrases.add(new f(getString(R.string.p192),55));
        phrases.add(new f(getString(R.string.p193),40));
        phrases.add(new f(getString(R.string.p194),63));
        phrases.add(new f(getString(R.string.p195),25));
        phrases.add(new f(getString(R.string.p196),52));
        phrases.add(new f(getString(R.string.p197),60));
        phrases.add(new f(getString(R.string.p198),53));
        phrases.add(new f(getString(R.string.p199),70));
        phrases.add(new f(getString(R.string.p200),41));
        phrases.add(new f(getString(R.string.p201),30));
        phrases.add(new f(getString(R.string.p202),37));
        phrases.add(new f(getString(R.string.p203),54));
        phrases.add(new f(getString(R.string.p204),52));
        phrases.add(new f(getString(R.string.p205),59));
        phrases.add(new f(getString(R.string.p206),18));
        phrases.add(new f(getString(R.string.p207),32));
        phrases.add(new f(getString(R.string.p208),56));
        phrases.add(new f(getString(R.string.p209),52));
        phrases.add(new f(getString(R.string.p210),46));
        phrases.add(new f(getString(R.string.p211),64));
        phrases.add(new f(getString(R.string.p212),68));
        phrases.add(new f(getString(R.string.p213),40));
        phrases.add(new f(getString(R.string.p214),37));
        phrases.add(new f(getString(R.string.p215),22));
        phrases.add(new f(getString(R.string.p216),16));
        phrases.add(new f(getString(R.string.p217),30));
        phrases.add(new f(getString(R.string.p218),72));
        phrases.add(new f(getString(R.string.p219),21));
        phrases.add(new f(getString(R.string.p220),39));
        phrases.add(new f(getString(R.string.p221),39));
        phrases.add(new f(getString(R.string.p222),35));
        phrases.add(new f(getString(R.string.p223),72));
        phrases.add(new f(getString(R.string.p224),47));
        phrases.add(new f(getString(R.string.p225),46));
        phrases.add(new f(getString(R.string.p226),53));
        phrases.add(new f(getString(R.string.p227),32));
        phrases.add(new f(getString(R.string.p228),49));
        phrases.add(new f(getString(R.string.p229),63));
        phrases.add(new f(getString(R.string.p230),18));
        phrases.add(new f(getString(R.string.p231),51));
        phrases.add(new f(getString(R.string.p232),46));
        phrases.add(new f(getString(R.string.p233),34));
        phrases.add(new f(getString(R.string.p234),15));
        phrases.add(new f(getString(R.string.p235),40));
        phrases.add(new f(getString(R.string.p236),19));
        phrases.add(new f(getString(R.string.p237),35));
        phrases.add(new f(getString(R.string.p238),19));
        phrases.add(new f(getString(R.string.p239),35));
        phrases.add(new f(getString(R.string.p240),31));
        phrases.add(new f(getString(R.string.p241),17));
        phrases.add(new f(getString(R.string.p242),36));
        phrases.add(new f(getString(R.string.p243),20));
        phrases.add(new f(getString(R.string.p244),18));
        phrases.add(new f(getString(R.string.p245),28));
        phrases.add(new f(getString(R.string.p246),26));
        phrases.add(new f(getString(R.string.p247),60));
        phrases.add(new f(getString(R.string.p248),25));
        phrases.add(new f(getString(R.string.p249),43));
        phrases.add(new f(getString(R.string.p250),18));
        phrases.add(new f(getString(R.string.p251),8));
        phrases.add(new f(getString(R.string.p252),43));
        phrases.add(new f(getString(R.string.p253),68));
        phrases.add(new f(getString(R.string.p254),58));
        phrases.add(new f(getString(R.string.p255),19));
        phrases.add(new f(getString(R.string.p256),10));
        phrases.add(new f(getString(R.string.p257),12));
        phrases.add(new f(getString(R.string.p258),19));
        phrases.add(new f(getString(R.string.p259),70));
        phrases.add(new f(getString(R.string.p260),41));
        phrases.add(new f(getString(R.string.p261),31));
        phrases.add(new f(getString(R.string.p262),30));
        phrases.add(new f(getString(R.string.p263),10));
        phrases.add(new f(getString(R.string.p264),20));
        phrases.add(new f(getString(R.string.p265),26));
        phrases.add(new f(getString(R.string.p266),9));
        phrases.add(new f(getString(R.string.p267),22));
        phrases.add(new f(getString(R.string.p268),35));
        phrases.add(new f(getString(R.string.p269),30));
        phrases.add(new f(getString(R.string.p270),41));
        phrases.add(new f(getString(R.string.p271),17));
        phrases.add(new f(getString(R.string.p272),20));
        phrases.add(new f(getString(R.string.p273),17));
        phrases.add(new f(getString(R.string.p274),20));
        phrases.add(new f(getString(R.string.p275),10));
        phrases.add(new f(getString(R.string.p276),45));
        phrases.add(new f(getString(R.string.p277),15));
        phrases.add(new f(getString(R.string.p278),25));
        phrases.add(new f(getString(R.string.p279),7));
        phrases.add(new f(getString(R.string.p280),43));
        phrases.add(new f(getString(R.string.p281),38));
        phrases.add(new f(getString(R.string.p282),21));
        phrases.add(new f(getString(R.string.p283),33));
        phrases.add(new f(getString(R.string.p284),31));
        phrases.add(new f(getString(R.string.p285),11));
        phrases.add(new f(getString(R.string.p286),6));
        phrases.add(new f(getString(R.string.p287),35));
        phrases.add(new f(getString(R.string.p288),10));
        phrases.add(new f(getString(R.string.p289),19));
        phrases.add(new f(getString(R.string.p290),26));
        phrases.add(new f(getString(R.string.p291),5));
        phrases.add(new f(getString(R.string.p292),23));
        phrases.add(new f(getString(R.string.p293),29));
        phrases.add(new f(getString(R.string.p294),32));
        phrases.add(new f(getString(R.string.p295),47));
        phrases.add(new f(getString(R.string.p296),21));
        phrases.add(new f(getString(R.string.p297),19));
        phrases.add(new f(getString(R.string.p298),66));
        phrases.add(new f(getString(R.string.p299),29));
        phrases.add(new f(getString(R.string.p300),11));
        phrases.add(new f(getString(R.string.p301),76));
        phrases.add(new f(getString(R.string.p302),68));
        phrases.add(new f(getString(R.string.p303),12));
        phrases.add(new f(getString(R.string.p304),24));
        phrases.add(new f(getString(R.string.p305),18));
        phrases.add(new f(getString(R.string.p306),17));
        phrases.add(new f(getString(R.string.p307),35));
        phrases.add(new f(getString(R.string.p308),32));
        phrases.add(new f(getString(R.string.p309),8));
        phrases.add(new f(getString(R.string.p310),52));
        phrases.add(new f(getString(R.string.p311),68));
        phrases.add(new f(getString(R.string.p312),49));
        phrases.add(new f(getString(R.string.p313),74));
        phrases.add(new f(getString(R.string.p314),81));
        phrases.add(new f(getString(R.string.p315),21));
        phrases.add(new f(getString(R.string.p316),69));
        phrases.add(new f(getString(R.string.p317),84));
        phrases.add(new f(getString(R.string.p318),88));
        phrases.add(new f(getString(R.string.p319),38));
        phrases.add(new f(getString(R.string.p320),59));
        phrases.add(new f(getString(R.string.p321),21));
        phrases.add(new f(getString(R.string.p322),56));
        phrases.add(new f(getString(R.string.p323),71));
        phrases.add(new f(getString(R.string.p324),44));
        phrases.add(new f(getString(R.string.p325),31));
        phrases.add(new f(getString(R.string.p326),28));
        phrases.add(new f(getString(R.string.p327),10));
        phrases.add(new f(getString(R.string.p328),12));
        phrases.add(new f(getString(R.string.p329),32));
        phrases.add(new f(getString(R.string.p330),21));
        phrases.add(new f(getString(R.string.p331),30));
        phrases.add(new f(getString(R.string.p332),28));
        phrases.add(new f(getString(R.string.p333),82));
        phrases.add(new f(getString(R.string.p334),62));
        phrases.add(new f(getString(R.string.p335),49));
        phrases.add(new f(getString(R.string.p336),31));
        phrases.add(new f(getString(R.string.p337),28));
        phrases.add(new f(getString(R.string.p338),33));
        phrases.add(new f(getString(R.string.p339),17));
        phrases.add(new f(getString(R.string.p340),68));
        phrases.add(new f(getString(R.string.p341),26));
        phrases.add(new f(getString(R.string.p342),80));
        phrases.add(new f(getString(R.string.p343),14));
        phrases.add(new f(getString(R.string.p344),81));
        phrases.add(new f(getString(R.string.p345),70));
        phrases.add(new f(getString(R.string.p346),62));
        phrases.add(new f(getString(R.string.p347),83));
        phrases.add(new f(getString(R.string.p348),56));
        phrases.add(new f(getString(R.string.p349),8));
        phrases.add(new f(getString(R.string.p350),25));
        phrases.add(new f(getString(R.string.p351),37));
        phrases.add(new f(getString(R.string.p352),60));
        phrases.add(new f(getString(R.string.p353),26));
        phrases.add(new f(getString(R.string.p354),70));
        phrases.add(new f(getString(R.string.p355),62));
        phrases.add(new f(getString(R.string.p356),43));
        phrases.add(new f(getString(R.string.p357),8));
        phrases.add(new f(getString(R.string.p358),16));
        phrases.add(new f(getString(R.string.p359),72));
        phrases.add(new f(getString(R.string.p360),37));
        phrases.add(new f(getString(R.string.p361),47));
        phrases.add(new f(getString(R.string.p362),71));
        phrases.add(new f(getString(R.string.p363),41));
        phrases.add(new f(getString(R.string.p364),36));
        phrases.add(new f(getString(R.string.p365),7));
        phrases.add(new f(getString(R.string.p366),83));
        phrases.add(new f(getString(R.string.p367),42));
        phrases.add(new f(getString(R.string.p368),56));
        phrases.add(new f(getString(R.string.p369),16));
        phrases.add(new f(getString(R.string.p370),38));
        phrases.add(new f(getString(R.string.p371),19));
        phrases.add(new f(getString(R.string.p372),72));
        phrases.add(new f(getString(R.string.p373),26));
        phrases.add(new f(getString(R.string.p374),65));
        phrases.add(new f(getString(R.string.p375),22));
        phrases.add(new f(getString(R.string.p376),52));
        phrases.add(new f(getString(R.string.p377),41));
        phrases.add(new f(getString(R.string.p378),46));
        phrases.add(new f(getString(R.string.p379),54));
        phrases.add(new f(getString(R.string.p380),80));
        phrases.add(new f(getString(R.string.p381),47));
        phrases.add(new f(getString(R.string.p382),22));
        phrases.add(new f(getString(R.string.p383),72));
        phrases.add(new f(getString(R.string.p384),10));
        phrases.add(new f(getString(R.string.p385),32));
        phrases.add(new f(getString(R.string.p386),73));
        phrases.add(new f(getString(R.string.p387),33));
        phrases.add(new f(getString(R.string.p388),57));
        phrases.add(new f(getString(R.string.p389),62));
        phrases.add(new f(getString(R.string.p390),85));
        phrases.add(new f(getString(R.string.p391),68));
        phrases.add(new f(getString(R.string.p392),60));
        phrases.add(new f(getString(R.string.p393),35));
        phrases.add(new f(getString(R.string.p394),19));
        phrases.add(new f(getString(R.string.p395),82));
        phrases.add(new f(getString(R.string.p396),48));
        phrases.add(new f(getString(R.string.p397),41));
        phrases.add(new f(getString(R.string.p398),66));
        phrases.add(new f(getString(R.string.p399),69));
        phrases.add(new f(getString(R.string.p400),32));
        phrases.add(new f(getString(R.string.p401),7));
        phrases.add(new f(getString(R.string.p402),2));
        phrases.add(new f(getString(R.string.p403),3));
        phrases.add(new f(getString(R.string.p404),22));
        phrases.add(new f(getString(R.string.p405),6));
        phrases.add(new f(getString(R.string.p406),29));
        phrases.add(new f(getString(R.string.p407),19));
        phrases.add(new f(getString(R.string.p408),21));
        // Captured before the shuffle, which keeps the count the same. NextClickListener wraps on
        // this fixed value, while the previous handler uses phrases.size(); both are 408 here.
        final int size=phrases.size();
       // Shuffled on every onCreate, so a recreated activity starts from a new random order with
       // phraseIndex back at its initial value of 0.
       Collections.shuffle(phrases);
        previousCard=(CardView)findViewById(R.id.bt_previous);
        nextCard=(CardView)findViewById(R.id.bt_next);
        textSwitcher=(TextSwitcher)findViewById(R.id.text_switcher);
        // TextSwitcher builds its two child views through this factory when it is set. Both start
        // with the first shuffled entry, which matches phraseIndex 0, so the shuffle must happen
        // before this call.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final TextView textView=new TextView(MainActivity.this);
                textView.setText(phrases.get(0).text);
                // The size is in scaled pixels, the unit that setTextSize(float) uses.
                textView.setTextSize(25);
                textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setGravity(Gravity.CENTER);
                return textView;
            }
        });

        yesPercentText=(TextView)findViewById(R.id.dato);
        noPercentText=(TextView)findViewById(R.id.datono);
        yesButton=(Button)findViewById(R.id.siono);
        noButton=(Button)findViewById(R.id.siono2);
        // Forward steps are handled by NextClickListener, which writes this activity's public
        // fields directly.
        nextCard.setOnClickListener(new NextClickListener(MainActivity.this,size));
        // Backward steps mirror NextClickListener but wrap from index 0 to the last entry; with
        // 408 entries, index 0 becomes -1 and then 407.
        previousCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Premium path: no counting and no ad.
                if (premium){
                    textSwitcher.showPrevious();
                    // Decrement first, then wrap, so index 0 becomes phrases.size() - 1.
                    phraseIndex--;
                    if (phraseIndex<0){
                        phraseIndex=phrases.size()-1;
                    }
                    textSwitcher.setText(phrases.get(phraseIndex).text);
                    yesPercentText.setVisibility(View.GONE);
                    noPercentText.setVisibility(View.GONE);
                    yesButton.setVisibility(View.VISIBLE);
                    noButton.setVisibility(View.VISIBLE);
                    yesBar.setVisibility(View.GONE);
                    noBar.setVisibility(View.GONE);
                    TransitionManager.beginDelayedTransition(rootLayout);
                }else {
                    // Gate at 2: starting from 0, two previous or next presses raise the count to
                    // 2, and the third press goes through the ad gate.
                    if (clickCount >= 2) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            // This replaces the ad listener; the step back and the counter reset
                            // both run only after the ad closes.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Reload so that the next gate can find a loaded ad.
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                            clickCount = 0;
                            textSwitcher.showPrevious();
                            phraseIndex--;
                            if (phraseIndex < 0) {
                                phraseIndex = phrases.size() - 1;
                            }
                            textSwitcher.setText(phrases.get(phraseIndex).text);
                            yesPercentText.setVisibility(View.GONE);
                            noPercentText.setVisibility(View.GONE);
                            yesButton.setVisibility(View.VISIBLE);
                            noButton.setVisibility(View.VISIBLE);
                            yesBar.setVisibility(View.GONE);
                            noBar.setVisibility(View.GONE);
                            TransitionManager.beginDelayedTransition(rootLayout);
                        }
                    });
                }
                else {
                            // No ad is loaded: the count is reset and the step back happens at
                            // once, so the next two presses are counted again before the gate.
                            clickCount = 0;
                            textSwitcher.showPrevious();
                            phraseIndex--;
                            if (phraseIndex < 0) {
                                phraseIndex = phrases.size() - 1;
                            }
                            textSwitcher.setText(phrases.get(phraseIndex).text);
                            yesPercentText.setVisibility(View.GONE);
                            noPercentText.setVisibility(View.GONE);
                            yesButton.setVisibility(View.VISIBLE);
                            noButton.setVisibility(View.VISIBLE);
                            yesBar.setVisibility(View.GONE);
                            noBar.setVisibility(View.GONE);
                            TransitionManager.beginDelayedTransition(rootLayout);
                        }

                    } else {
                        // Below the gate, the press is counted and then the step back runs with
                        // the same wrap.
                        clickCount++;
                        textSwitcher.showPrevious();
                        phraseIndex--;
                        if (phraseIndex < 0) {
                            phraseIndex = phrases.size() - 1;
                        }
                        textSwitcher.setText(phrases.get(phraseIndex).text);
                        yesPercentText.setVisibility(View.GONE);
                        noPercentText.setVisibility(View.GONE);
                        yesButton.setVisibility(View.VISIBLE);
                        noButton.setVisibility(View.VISIBLE);
                        yesBar.setVisibility(View.GONE);
                        noBar.setVisibility(View.GONE);
                        TransitionManager.beginDelayedTransition(rootLayout);
                    }
                }
            }
        });

        // Both answer buttons call the same method, so which one is pressed changes neither the
        // result, the counting nor the coins.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        showResult();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        showResult();
                }
        });

        // Looked up only after the listeners are attached; showResult and the navigation handlers
        // read these fields on click, by which time they are set.
        yesBar=(LinearLayout)findViewById(R.id.prueba);
        yesBar.setVisibility(View.GONE);
        noBar=(LinearLayout)findViewById(R.id.prueba2);
        noBar.setVisibility(View.GONE);
    }

   /**
    * Adds moneyStep to money, saves the new total, and then animates the displayed number from the
    * old value to the new one.
    */
   public void animateMoney() {
        int oldValue = money;
        // money is updated at once and only the text lags behind, so a second call during the
        // animation starts from the already raised total. Example: 100 becomes 125 and is shown
        // counting up from 100.
        int newValue = money = money + moneyStep;

        ValueAnimator moneyAnimator1 = ValueAnimator.ofInt(oldValue, newValue);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("int_dinero",money);
        // apply() writes to disk asynchronously, while the in-memory preferences return the new
        // total right away.
        editor.apply();
        moneyAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override

            public void onAnimationUpdate(ValueAnimator moneyAnimator1) {
            // Runs on each animation frame with an Integer value, because the animator was built
            // with ofInt.
            moneyText.setText(moneyAnimator1.getAnimatedValue().toString());
            }
      });
            // Runs with ValueAnimator's default duration and interpolator, since neither one is
            // set.
            moneyAnimator1.start();
    }
}
