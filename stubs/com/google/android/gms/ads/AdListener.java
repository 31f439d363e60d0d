/*
 * Stand-in for Google Mobile Ads' AdListener (not served; an ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an ad has loaded; never, here. */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
