/*
 * Stand-in for Google Mobile Ads' AdSize (not served; an ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdSize {
    /** The standard banner size. */
    public static final AdSize BANNER = new AdSize();
}
