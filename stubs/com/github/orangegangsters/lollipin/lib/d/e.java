/*
 * Stand-in for lollipin's lock manager (lollipin's build needs a ripple library that is not
 * served). It keeps the lock screen, timeout and logo it is given; nothing in the app sets a PIN,
 * so it never locks.
 */
package com.github.orangegangsters.lollipin.lib.d;

import android.app.Activity;
import android.content.Context;

public class e<T extends Activity> {

    private static e<?> instance;
    private final AppLock appLock = new AppLock();

    /** The one manager. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Activity> e<T> a() {
        if (instance == null) {
            instance = new e<T>();
        }
        return (e<T>) instance;
    }

    /** Enables the lock with the given lock screen. */
    public void a(Context context, Class<T> lockActivity) {
        appLock.context = context.getApplicationContext();
        appLock.lockActivity = lockActivity;
    }

    /** The lock's settings. */
    public AppLock b() {
        return appLock;
    }

    public static class AppLock {
        Context context;
        Class<? extends Activity> lockActivity;
        long timeout;
        int logoId;

        /** Sets the timeout in milliseconds. */
        public void a(long timeoutMillis) {
            timeout = timeoutMillis;
        }

        /** Sets the logo drawn on the lock screen. */
        public void a(int logoResId) {
            logoId = logoResId;
        }
    }
}
