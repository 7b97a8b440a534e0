package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the rewarded video ad. No video
 * is fetched or drawn: a load fills at once, and show() uses the ad up and, on the main thread's
 * next turn, tells the listener that the video was watched through and then closed.
 */
public class RewardedVideoAd {
    public boolean loaded;
    public RewardedVideoAdListener listener;

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewarded();
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }
}
