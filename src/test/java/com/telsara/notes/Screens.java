package com.telsara.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import com.androidapps.apptools.utils.DateTimeUtils;

import java.util.Calendar;
import java.util.List;

/** Shared steps of the screen tests: start a screen, tap, answer dialogs, read what is shown. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, at most ten seconds, for work on other threads (such as Glide's) to show. */
    public static void await(java.util.function.BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        if (!shown.getAsBoolean()) {
            throw new AssertionError("not shown within ten seconds");
        }
    }

    public static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    public static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    public static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Taps a button of the dialog on screen. */
    public static void answer(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    public static String alertMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next activity started, or null. */
    public static String nextScreen() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    public static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Before each test: no interstitial is due, so screens show their banner and no wait dialog. */
    public static void noAdDue() {
        com.telsara.notes.ads.AdHelper.lastAdTimeMillis = System.currentTimeMillis();
    }

    /** Fires the first scheduled alarm and returns the notification its receiver posts. */
    public static Notification fireFirstAlarm() throws PendingIntent.CanceledException {
        alarms().get(0).operation.send();
        idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** Taps the calendar cell of today plus the given number of days. */
    public static void pickDay(Activity activity, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        Calendar wanted = Calendar.getInstance();
        wanted.add(Calendar.DAY_OF_MONTH, daysFromToday);
        int position = 0;
        while (day.get(Calendar.YEAR) != wanted.get(Calendar.YEAR) || day.get(Calendar.DAY_OF_YEAR) != wanted.get(Calendar.DAY_OF_YEAR)) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            position++;
        }
        ViewGroup calendar = (ViewGroup) activity.findViewById(R.id.horizontal_calendar_view);
        ((ViewGroup) calendar.getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    /** Local midnight of today plus the given number of days, as entries store their day. */
    public static long day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return DateTimeUtils.getDateInMillis(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** Every text shown below the view, one string. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
