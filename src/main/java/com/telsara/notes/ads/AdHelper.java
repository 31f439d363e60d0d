/*
 * Decides when to show a full-screen ad and otherwise fills a layout with a banner. It keeps its
 * state in static fields that every caller in the process shares. shouldShowAd reads and updates
 * lastAdTimeMillis, adCount and adInterval. showInterstitialAd sets interstitialRequested, which
 * moves shouldShowAd from a plain time check to a counting scheme. Callers such as the checklist
 * form call shouldShowAd first and pick one of the two display methods from its answer.
 */
package com.telsara.notes.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {
    public static boolean interstitialReady = false;
    /**
     * Zero until the first ad is approved, so the first time check measures from the epoch and
     * passes.
     */
    public static long lastAdTimeMillis = 0;
    /**
     * After interstitials have been requested, adCount counts calls to shouldShowAd. An ad is only
     * considered when the count reaches adInterval.
     */
    public static int adCount = -1;
    public static int adInterval = 1;
    public static boolean interstitialRequested = false;

    /**
     * Adds a new banner view to the given layout and loads it. The layout becomes visible on
     * success and gone on failure, so the container takes no space when no ad arrives.
     */
    public static void showBannerAd(final Context context, final LinearLayout ll_banner_ad) {

        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("=");
        ll_banner_ad.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("C3DD27172A236AD986E2CB91A55ED504")
                .addTestDevice("DEDF8EEAF61331FA0E1BDD5E113B27D1")
                .addTestDevice("76F605AB5D3718392AF671D49E5BB75C")
                .build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ll_banner_ad.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                ll_banner_ad.setVisibility(View.GONE);
            }

        });

    }

    public static void showInterstitialAd(final Context context) {

        // Set before loading, so later shouldShowAd calls use the counting branch even if this
        // load fails.
        interstitialRequested = true;
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("=");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("C3DD27172A236AD986E2CB91A55ED504")
                .addTestDevice("DEDF8EEAF61331FA0E1BDD5E113B27D1")
                .addTestDevice("76F605AB5D3718392AF671D49E5BB75C")
                .build();

        interstitialAd.loadAd(adRequest);
        // Shows the interstitial as soon as it has loaded; nothing happens on failure.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

    }

    /**
     * Returns true and stamps lastAdTimeMillis only when more than 67 whole seconds have passed.
     * After a request the count goes from -1 to 0 (no check), then to 1, which equals interval 1
     * (interval becomes 3), then 2 (no check), then 3 (interval becomes 5). From then on the check
     * runs on every second call.
     */
    public static boolean shouldShowAd() {
        long lastExecutionTimeMillis = lastAdTimeMillis;

        // The long division truncates before widening to double: 67,999 ms gives 67, which fails
        // the > 67 test.
        double timeDifferenceSeconds = (System.currentTimeMillis() - lastExecutionTimeMillis) / 1000;

        if (!interstitialRequested) {
            if (timeDifferenceSeconds > 67) {
                lastAdTimeMillis = System.currentTimeMillis();
                return true;
            }
        } else {
            adCount++;
            if (adCount == adInterval) {
                // The interval advances whenever the count is reached, even when the time check
                // below fails.
                adInterval = adInterval + 2;
                if (timeDifferenceSeconds > 67) {
                    lastAdTimeMillis = System.currentTimeMillis();
                    return true;
                }
            }
        }
        return false;
    }
}
