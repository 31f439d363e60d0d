package com.telsara.notes.pinlock;

import android.app.Activity;

/**
 * The lock screen handed to the pin lock manager. No PIN is ever set, so it is never shown.
 */
public class CustomPinActivity extends Activity {
}
