package com.google.android.gms.ads;

/** Stand-in for the mobile-ads SDK, which no registry here serves: the ad listener. */
public class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** A banner ad was loaded. */
    public void onAdLoaded() {
    }
}
