package com.google.android.gms.ads.reward;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: what a rewarded video tells the
 * app about the video it showed.
 */
public interface RewardedVideoAdListener {
    /** The video was watched through, so its reward is earned. */
    void onRewarded();

    /** The video was closed, watched through or not. */
    void onRewardedVideoAdClosed();
}
