/*
 * Sets up the shared LockManager when the process starts. It enables the app lock with
 * CustomPinActivity as the lock screen and sets a fixed timeout value and the lock logo.
 */
package com.telsara.notes.applications;

import android.app.Application;

import com.telsara.notes.R;
import com.telsara.notes.pinlock.CustomPinActivity;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;

public class PinLockApplication extends Application {
    /**
     * Static so any class can reach the lock manager after onCreate has run.
     */
    public static LockManager<CustomPinActivity> pinLockManager;

    @Override
    public void onCreate() {
        super.onCreate();
        pinLockManager = LockManager.getInstance();
        pinLockManager.enableAppLock(this, CustomPinActivity.class);
        pinLockManager.getAppLock().setTimeout(63072000000L);
        pinLockManager.getAppLock().setLogoId(R.drawable.security_lock);
    }
}
