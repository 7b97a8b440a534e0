/*
 * Completes a forward step that NextClickListener delayed behind an interstitial. When the ad
 * closes, it reloads the ad, resets clickCount, moves phraseIndex forward with wraparound and
 * restores the unanswered view, all through the listener's activity reference.
 */
package com.zenmevia;

import android.transition.TransitionManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class NextAfterAdCallback extends AdListener{

    public final NextClickListener listener;

    public NextAfterAdCallback(NextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {

            // Reloads before the step so that isLoaded() can be true again at the next gate.
            listener.mainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
        listener.mainActivity.clickCount = 0;
        listener.mainActivity.textSwitcher.showNext();
        listener.mainActivity.phraseIndex++;
        // Wraps on the size captured in onCreate; with 408 entries, index 407 becomes 408 and then
        // 0.
        if (listener.mainActivity.phraseIndex == listener.size) {
            listener.mainActivity.phraseIndex = 0;
        }
        listener.mainActivity.textSwitcher.setText(listener.mainActivity.phrases.get(listener.mainActivity.phraseIndex).text);
        listener.mainActivity.yesPercentText.setVisibility(View.GONE);
        listener.mainActivity.noPercentText.setVisibility(View.GONE);
        listener.mainActivity.yesButton.setVisibility(View.VISIBLE);
        listener.mainActivity.noButton.setVisibility(View.VISIBLE);
        listener.mainActivity.yesBar.setVisibility(View.GONE);
        listener.mainActivity.noBar.setVisibility(View.GONE);
        TransitionManager.beginDelayedTransition(listener.mainActivity.rootLayout);

    }
}
