/*
 * Stand-in for the notification builder library the reminder receivers call (not served): the
 * callers' chain builds a real Android notification and posts it with NotificationManager.
 */
package a.a.a.a.a;

import android.content.Context;

public class c {
    private final Context context;

    private c(Context context) {
        this.context = context.getApplicationContext();
    }

    public static c a(Context context) {
        return new c(context);
    }

    /** Starts a notification. */
    public Load a() {
        return new Load(context);
    }
}
