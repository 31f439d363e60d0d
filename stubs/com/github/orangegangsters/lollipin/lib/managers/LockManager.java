/*
 * Stand-in for lollipin's lock manager (lollipin's build needs a ripple library that is not
 * served). It keeps the lock screen, timeout and logo it is given; nothing in the app sets a PIN,
 * so it never locks.
 */
package com.github.orangegangsters.lollipin.lib.managers;

import android.app.Activity;
import android.content.Context;

public class LockManager<T extends Activity> {

    private static LockManager<?> instance;
    private final AppLock appLock = new AppLock();

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Activity> LockManager<T> getInstance() {
        if (instance == null) {
            instance = new LockManager<T>();
        }
        return (LockManager<T>) instance;
    }

    public void enableAppLock(Context context, Class<T> lockActivity) {
        appLock.context = context.getApplicationContext();
        appLock.lockActivity = lockActivity;
    }

    public AppLock getAppLock() {
        return appLock;
    }

    public static class AppLock {
        Context context;
        Class<? extends Activity> lockActivity;
        long timeout;
        int logoId;

        /** Sets the timeout in milliseconds. */
        public void setTimeout(long timeoutMillis) {
            timeout = timeoutMillis;
        }

        /** The logo drawn on the lock screen. */
        public void setLogoId(int logoResId) {
            logoId = logoResId;
        }
    }
}
