/*
 * Stand-in for Google Mobile Ads' AdRequest (not served; an ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /** Names a test device; there is no ad server, so it changes nothing. */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
