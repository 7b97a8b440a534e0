package com.google.android.gms.ads;

import c.c.b.a.e.a_2;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the ad listener under its public
 * name.
 */
public class AdListener extends a_2 {
}
