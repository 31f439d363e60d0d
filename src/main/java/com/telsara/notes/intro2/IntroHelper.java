/*
 * Shows a tap-target intro around a view at most once per key. A private SharedPreferences file
 * remembers which keys have been shown. The caller passes the target view, its title and
 * description, an icon and a circle color; the rest of the styling is fixed here. Each call checks
 * the key, shows the intro if the key is absent, and records the key in the same call.
 */
package com.telsara.notes.intro2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.telsara.notes.R;

public class IntroHelper {

    public static void showIntro(final Context context, final Activity activity, final View view, final String key, final String title, final String description, final int resId, final int circleColorResId) {
        final SharedPreferences prefs = context.getSharedPreferences("healthPalTapTargetIntroPrefs",
                Context.MODE_PRIVATE);
        // Only the key's presence counts: any stored entry under it suppresses the intro.
        if (!prefs.contains(key)) {
            TapTargetView.showFor(
                    activity,
                    TapTarget.forView(view, title, description)
                            .outerCircleColor(circleColorResId)
                            .outerCircleAlpha(0.96f)
                            .targetCircleColor(R.color.white)
                            .titleTextSize(24)
                            .titleTextColor(R.color.white)
                            .descriptionTextSize(16)
                            .descriptionTextColor(R.color.white)
                            .textColor(R.color.white)
                            .textTypeface(Typeface.SANS_SERIF)
                            .dimColor(R.color.black)
                            .drawShadow(true)
                            .cancelable(true)
                            .tintTarget(true)
                            .transparentTarget(false)
                            .icon(android.support.v4.content.ContextCompat.getDrawable(context, resId)).targetRadius(40),
                    new TapTargetView.Listener() {
                        // Defers to the listener's default handling of target taps.
                        @Override
                        public void onTargetClick(TapTargetView tapTargetView) {
                            super.onTargetClick(tapTargetView);
                        }
                    });

            // Written right after showing, not on dismissal, so the intro counts as seen even if
            // the user cancels it. apply() saves asynchronously.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, true);
            editor.apply();
        }
    }
}
