package com.google.android.gms.ads;

import c.c.b.a.e.c_2;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the ad request under its public
 * name.
 */
public class AdRequest extends c_2 {
    public static class Builder extends c_2.a_2 {
        @Override
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
