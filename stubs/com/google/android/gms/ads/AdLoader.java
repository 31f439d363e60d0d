/*
 * Part of the Google Mobile Ads stand-in: there is no ad server here, so every load fails. The
 * failure reaches the listener on the main looper after loadAd returns, since the callers set
 * their listener after loading.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoader {
    /** AdRequest.ERROR_CODE_NO_FILL in the real library. */
    static final int ERROR_CODE_NO_FILL = 3;

    AdListener listener;

    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
