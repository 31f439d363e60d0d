/*
 * Runs the PIN-lock application setup first, then initializes LitePal with this application.
 */
package com.telsara.notes.applications;

import org.litepal.LitePalApplication;

public class NotesApplication extends PinLockApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePalApplication.initialize(this);

    }
}
