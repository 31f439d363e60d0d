package com.telsara.notes.intro2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;

import com.telsara.notes.R;

public class IntroHelper {

    /**
     * Shows a one-time highlight on the given view. Each key is remembered in private preferences
     * so it is never shown again.
     */
    public static void showIntro(final Context context, final Activity activity, final View view, final String key, final String title, final String description, final int resId, final int circleColorResId) {
        // All intros share this preference file, so two callers using the same key would suppress
        // each other.
        final SharedPreferences prefs = context.getSharedPreferences("healthPalTapTargetIntroPrefs",
                android.content.Context.MODE_PRIVATE);
        if (!prefs.contains(key)) {
            com.b.a.c.a(
                    activity,
                    com.b.a.b.a(view, title, description)
                            .a(circleColorResId).a(0.96f).b(R.color.white).f(24).d(R.color.white).g(16).e(R.color.white).c(R.color.white).a(Typeface.SANS_SERIF).h(R.color.black).b(true).c(true).d(true).a(false)
                            .a(android.support.v4.content.ContextCompat.getDrawable(context, resId)).i(40),
                    new com.b.a.c.a_2() {
                        @Override
                        public void a(com.b.a.c tapTargetView) {
                            super.a(tapTargetView);
                        }
                    });

            // The flag is written right after the highlight is requested, not when it is
            // dismissed. Leaving the screen early still counts as shown.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, true);
            editor.apply();
        }
    }
}
