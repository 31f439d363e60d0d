package com.telsara.notes.applications;

import android.app.Application;

import com.telsara.notes.R;
import com.telsara.notes.pinlock.CustomPinActivity;
import com.github.orangegangsters.lollipin.lib.d.e;

public class PinLockApplication extends Application {
    public static e<CustomPinActivity> pinLockManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Configured once per process, before any activity starts. It is stored statically so
        // every screen uses this one manager.
        pinLockManager = e.a();
        pinLockManager.a(this, CustomPinActivity.class);
        pinLockManager.b().a(63072000000L);
        pinLockManager.b().a(R.drawable.security_lock);
    }
}
