/*
 * Routes the app's launch: on the first start it records that the intro was shown and opens
 * IntroActivity, and on later starts it goes straight to StartActivity. The flag lives in a
 * private SharedPreferences file, which onStart loads before reading it.
 */
package com.telsara.notes.intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.telsara.notes.start.StartActivity;

public class SplashActivity extends AppCompatActivity {
    boolean welcomeShown = false;
    SharedPreferences preferences;

    @Override
    protected void onStart() {
        super.onStart();
        loadPreferences();
        welcomeShown = preferences.getBoolean("is_welcome_page_showed",false);
        if (welcomeShown){
            Intent mainActivity = new Intent(this, StartActivity.class);
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainActivity);
        } else {
            // The flag is written before the intro opens, so leaving the intro early still skips
            // it next time.
            markWelcomeShown();
            Intent introActivityIntent = new Intent(this, IntroActivity.class);
            introActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(introActivityIntent);
        }

    }

    private void markWelcomeShown() {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_welcome_page_showed",true);
            // apply() updates the in-memory value at once and writes to disk in the background.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPreferences() {
        // The file name and key must stay the same or returning users see the intro again.
        preferences = getSharedPreferences("startPrefsFile", MODE_PRIVATE);
    }
}
