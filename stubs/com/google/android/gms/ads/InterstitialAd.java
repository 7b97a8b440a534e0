package com.google.android.gms.ads;

import android.content.Context;

import c.c.b.a.e.g;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the interstitial ad under its
 * public name.
 */
public class InterstitialAd extends g {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        d(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        c(listener);
    }
}
