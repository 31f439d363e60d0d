/*
 * Stand-in for LitePal's LitePalApplication (no build of LitePal is served): it keeps the
 * application context that DataSupport opens its SQLite database with.
 */
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
