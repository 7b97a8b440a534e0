/*
 * Handles the next card: it advances MainActivity's phraseIndex with wraparound, shows the new
 * entry and hides the previous result, writing the activity's public fields directly. Premium
 * users move at once. Others have their presses counted in clickCount, and at the gate they either
 * move after an interstitial closes, through NextAfterAdCallback, or move at once with the count
 * reset when no ad is loaded.
 */
package com.zenmevia;

import android.transition.TransitionManager;
import android.view.View;

public class NextClickListener implements View.OnClickListener{

   public final MainActivity mainActivity;
   /**
    * The entry count captured in onCreate before the shuffle; wraparound compares against this
    * value, not the list's current size.
    */
   public final int size;

    public NextClickListener(MainActivity mainActivity, int size) {
        this.mainActivity = mainActivity;
        this.size = size;
    }

    @Override
    public void onClick(View view) {
        if (mainActivity.premium){
            mainActivity.textSwitcher.showNext();
            mainActivity.phraseIndex++;
            if (mainActivity.phraseIndex==size) {
                mainActivity.phraseIndex = 0;
            }
            mainActivity.textSwitcher.setText(mainActivity.phrases.get(mainActivity.phraseIndex).text);
            mainActivity.yesPercentText.setVisibility(View.GONE);
            mainActivity.noPercentText.setVisibility(View.GONE);
            mainActivity.yesButton.setVisibility(View.VISIBLE);
            mainActivity.noButton.setVisibility(View.VISIBLE);
            mainActivity.yesBar.setVisibility(View.GONE);
            mainActivity.noBar.setVisibility(View.GONE);
            TransitionManager.beginDelayedTransition(mainActivity.rootLayout);
        }else {
            // Gate at 2: presses that find the count at 0 or 1 are counted, and the press that
            // finds 2 or more goes through the ad gate.
            if (mainActivity.clickCount >= 2) {
                if (mainActivity.interstitialAd.isLoaded()) {
                    mainActivity.interstitialAd.show();

                    // Set after show(); the step waits for onAdClosed, so phraseIndex and
                    // clickCount stay unchanged while the ad is on screen.
                    mainActivity.interstitialAd.setAdListener(new NextAfterAdCallback(this));

                }else {
                    // No ad is loaded: the count is reset and the step happens at once, so the
                    // gate is not hit again on the next press.
                    mainActivity.clickCount = 0;
                    mainActivity.textSwitcher.showNext();
                    mainActivity.phraseIndex++;
                    if (mainActivity.phraseIndex == size) {
                        mainActivity.phraseIndex = 0;
                    }
                    mainActivity.textSwitcher.setText(mainActivity.phrases.get(mainActivity.phraseIndex).text);
                    mainActivity.yesPercentText.setVisibility(View.GONE);
                    mainActivity.noPercentText.setVisibility(View.GONE);
                    mainActivity.yesButton.setVisibility(View.VISIBLE);
                    mainActivity.noButton.setVisibility(View.VISIBLE);
                    mainActivity.yesBar.setVisibility(View.GONE);
                    mainActivity.noBar.setVisibility(View.GONE);
                    TransitionManager.beginDelayedTransition(mainActivity.rootLayout);

                }
            }else {
                        // Below the gate, the press is counted and then the step forward runs.
                        mainActivity.clickCount++;
                        mainActivity.textSwitcher.showNext();
                        mainActivity.phraseIndex++;
                        if (mainActivity.phraseIndex == size) {
                            mainActivity.phraseIndex = 0;
                        }
                        mainActivity.textSwitcher.setText(mainActivity.phrases.get(mainActivity.phraseIndex).text);
                        mainActivity.yesPercentText.setVisibility(View.GONE);
                        mainActivity.noPercentText.setVisibility(View.GONE);
                        mainActivity.yesButton.setVisibility(View.VISIBLE);
                        mainActivity.noButton.setVisibility(View.VISIBLE);
                        mainActivity.yesBar.setVisibility(View.GONE);
                        mainActivity.noBar.setVisibility(View.GONE);
                        TransitionManager.beginDelayedTransition(mainActivity.rootLayout);
                    }
            }
        }
    }
