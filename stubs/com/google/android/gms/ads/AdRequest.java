package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: an ad request, built by its
 * Builder.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
