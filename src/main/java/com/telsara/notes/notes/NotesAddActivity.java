/*
 * Lets the user write a new note, pick an entry date and optionally set a reminder, then saves it
 * as a Notes record and schedules an alarm for NotesReceiver. onCreate must bind views before
 * setting the date defaults, because updateReminderDateTime writes reminderHour and
 * reminderMinute, which the time picker reads as its start values. The pickers share the
 * entryDate, reminderDateMillis and reminderTimeMillis fields, and reminderTimeMillis is always
 * rebuilt as the reminder date plus an hour-and-minute offset. Saving validates the input, stores
 * the note, schedules the alarm when the switch is on, then either reopens the list or reports
 * RESULT_OK to the caller.
 */
package com.telsara.notes.notes;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.androidapps.apptools.dialogs.AlertDialogHelper;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.utils.DateTimeUtils;
import com.androidapps.apptools.utils.EditTextUtils;
import com.telsara.notes.R;
import com.telsara.notes.ads.AdHelper;
import com.telsara.notes.database.Notes;
import com.telsara.notes.reminders.NotesReceiver;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class NotesAddActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    MaterialEditText titleInput, contentInput, dateInput, timeInput;
    TextViewRegular entryDateText;
    SwitchCompat reminderSwitch;
    TimePickerDialog reminderTimePicker;
    LinearLayout alarmLayout;
    DatePickerDialog reminderDatePicker, entryDatePicker;
    Calendar calendar;

    /**
     * entryDate is the day the note belongs to and reminderDateMillis is the reminder's day.
     * reminderTimeMillis is that day plus the hour and minute offset, and it is the alarm trigger
     * time.
     */
    long entryDate, reminderDateMillis, reminderTimeMillis;
    int reminderHour, reminderMinute, reminderEnabled = 0;
    /**
     * Placeholder until save() assigns the real id.
     */
    int notesId = 1;
    String title;
    String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.NotesTheme);
        setContentView(R.layout.form_notes_add);
        // Must run before initDateFields, which writes into the bound text views.
        bindViews();
        initDateFields();
        setupActionBar();
        setupStatusBar();
        initReminderDatePicker();
        initEntryDatePicker();
        // Reads reminderHour and reminderMinute as its start time, so it has to follow
        // initDateFields.
        initReminderTimePicker();
        setClickListeners();
        setupReminderSwitch();
        showAd();
    }

    private void showAd() {
        final LinearLayout bannerAdView = (LinearLayout) findViewById(R.id.ll_banner_ad);

        // Shows either an interstitial after a short wait or a banner in ll_banner_ad, never both
        // in one call.
        if (AdHelper.shouldShowAd()) {
            final ProgressDialog progressDialog = new ProgressDialog(NotesAddActivity.this);
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the hint stays up until the delayed runnable dismisses it 2200 ms
            // later.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();

            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Dismisses the hint only if it is still showing, then shows the
                        // interstitial; any exception in this runnable is caught and ignored.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AdHelper.showInterstitialAd(getApplicationContext());
                    } catch (Exception e) {

                    }
                }
            }, 2200);
        } else {
            AdHelper.showBannerAd(getApplicationContext(), bannerAdView);
        }
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleInput = (MaterialEditText) findViewById(R.id.met_title);
        contentInput = (MaterialEditText) findViewById(R.id.met_content);
        dateInput = (MaterialEditText) findViewById(R.id.met_date);
        timeInput = (MaterialEditText) findViewById(R.id.met_time);
        reminderSwitch = (SwitchCompat) findViewById(R.id.switch_notes);
        alarmLayout = (LinearLayout) findViewById(R.id.ll_alarm);
        entryDateText = (TextViewRegular) findViewById(R.id.tv_date);
    }

    private void initDateFields() {
        calendar = new GregorianCalendar();

        // A caller can pass entry_date in millis; without it, the note is dated today, built from
        // the current year, month and day.
        entryDate = this.getIntent().getLongExtra("entry_date",
                DateTimeUtils.getDateInMillis(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)));

        entryDateText.setText(DateTimeUtils.formatDate(entryDate));
        dateInput.setText(DateTimeUtils.formatDate(entryDate));
        timeInput.setText(DateTimeUtils.getCurrentTime());
        // Derives the reminder defaults from entryDate and shows them in the date and time inputs.
        updateReminderDateTime();
    }

    @Override
    public void onBackPressed() {
        // Back always asks first; Yes finishes without saving, and No keeps the form open.
        showDiscardDialog();
    }

    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_discard_message, null);
        builder.setView(dialogView);
        builder.create().show();
    }

    private void updateReminderDateTime() {
        Calendar calendar = new GregorianCalendar();
        // The current wall-clock hour and minute become the default reminder time.
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // keep the picked date in step with the shown default time
        reminderHour = hours;
        reminderMinute = minutes;

        calendar.setTimeInMillis(entryDate);
        // Calendar.add rolls across month and year ends, so an entry on 31 December gives 1
        // January of the next year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        reminderDateMillis = calendar.getTimeInMillis();

        // int arithmetic is enough here because hours is at most 23, and 23 * 3,600,000 =
        // 82,800,000 fits in an int. For example, at 14:30 the offset is 50,400,000 + 1,800,000 =
        // 52,200,000 ms after the reminder date.
        reminderTimeMillis = (reminderDateMillis) + (hours * 60 * 60 * 1000) + (minutes * 60 * 1000);
        calendar.setTimeInMillis(reminderTimeMillis);
        dateInput.setText(DateTimeUtils.formatDate(reminderTimeMillis));
        timeInput.setText(DateTimeUtils.formatTime(reminderTimeMillis));
    }

    private void setClickListeners() {
        timeInput.setOnClickListener(this);
        dateInput.setOnClickListener(this);
    }

    private void setupReminderSwitch() {
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // reminderEnabled is the value that gets stored, while scheduling on save reads
                // the switch itself.
                if (isChecked) {
                    alarmLayout.setVisibility(View.VISIBLE);
                    reminderEnabled = 1;
                } else {
                    alarmLayout.setVisibility(View.GONE);
                    reminderEnabled = 0;
                }
            }
        });
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.add_notes_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.orange_dark));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar up arrow leaves at once, without the discard dialog that Back shows.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_save) {
            // Saves when either the title or the content has text; if both are empty, an alert is
            // shown instead.
            if (isInputValid()) {
                Notes notes = new Notes();
                title = EditTextUtils.getText(titleInput);
                notes.setTitle(title);
                content = EditTextUtils.getText(contentInput);
                notes.setContent(content);
                notes.setEntryDate(entryDate);
                // Wall-clock save time, unlike the day-based entry and reminder values.
                notes.setLastUpdate(System.currentTimeMillis());
                notes.setReminderEnabled(reminderEnabled);
                notes.setReminderDateInMillis(reminderDateMillis);
                notes.setReminderTimeInMillis(reminderTimeMillis);
                notes.save();

                // Available only after save(), which inserts the row and sets the id.
                notesId = notes.getId();

                // The alarm is scheduled with the id just assigned, so this must follow save().
                if (reminderSwitch.isChecked()) {
                    scheduleReminder(title, content, notesId);
                }

                // When opened from home, the list is reopened with CLEAR_TOP, which drops
                // activities above an existing list instance; otherwise the caller receives
                // RESULT_OK with an empty intent.
                if (this.getIntent().getBooleanExtra("is_from_home", false)) {
                    Intent notesListIntent = new Intent(this, NotesListActivity.class);
                    notesListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(notesListIntent);
                    finish();
                } else {
                    setResult(Activity.RESULT_OK, new Intent());
                    hideKeyboard();
                    finish();
                }

            } else {
                AlertDialogHelper.showAlert(this,
                        getResources().getString(R.string.notes_empty_hint),
                        getResources().getString(R.string.validation_alert_text),
                        getResources().getString(R.string.common_go_back_text));
            }
        }

        if (id == R.id.action_calender) {
            entryDatePicker.show();
        }

        // Every branch, including save and home, still passes the item on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void scheduleReminder(String title, String content, int id) {
        Calendar calendar = Calendar.getInstance();
        // The calendar only round-trips the millis; the trigger time is reminderTimeMillis itself.
        calendar.setTimeInMillis(reminderTimeMillis);
        Intent intentAlarm = new Intent(this, NotesReceiver.class);
        intentAlarm.putExtra("title", title);
        intentAlarm.putExtra("message", content);
        intentAlarm.putExtra("unique_notes_id", id);
        // Using the note id as the request code keeps one PendingIntent per note, and
        // FLAG_UPDATE_CURRENT replaces the extras if one already exists for that id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at the wall-clock time and wakes the device; on API 19 and later, set()
        // may deliver the alarm somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    private void initReminderDatePicker() {
        // The picker starts on today's date. The calendar field is only scratch space, and
        // initEntryDatePicker replaces it again, so both date listeners write into that later
        // instance.
        calendar = Calendar.getInstance();
        reminderDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                reminderDateMillis = DateTimeUtils.getDateInMillis(year, monthOfYear, dayOfMonth);
                // Keeps the chosen hour and minute; for example, 9:15 adds 33,300,000 ms to the
                // new date.
                reminderTimeMillis = reminderDateMillis + (reminderHour * 60 * 60 * 1000) + (reminderMinute * 60 * 1000);
                dateInput.setText(DateTimeUtils.formatDate(year, monthOfYear, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initEntryDatePicker() {
        calendar = Calendar.getInstance();
        entryDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                // Changing the entry date leaves the reminder date and time unchanged.
                entryDate = DateTimeUtils.getDateInMillis(year, monthOfYear, dayOfMonth);
                entryDateText.setText(DateTimeUtils.formatDate(year, monthOfYear, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initReminderTimePicker() {
        // The trailing false makes the picker use a 12-hour display.
        reminderTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                reminderHour = hourOfDay;
                reminderMinute = minute;
                // Rebuilt on the current reminder date, so date and time can be set in either
                // order.
                reminderTimeMillis = (reminderDateMillis) + (hourOfDay * 60 * 60 * 1000) + (minute * 60 * 1000);
                timeInput.setText(DateTimeUtils.formatTime(reminderTimeMillis));
            }
        }, reminderHour, reminderMinute, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.met_time:
                reminderTimePicker.show();
                break;
            case R.id.met_date:
                reminderDatePicker.show();
                break;
        }
    }

    private boolean isInputValid() {
        // True when at least one of the title and the content has text.
        return !isContentEmpty() || !isTitleEmpty();
    }

    private boolean isTitleEmpty() {
        return EditTextUtils.isEmpty(titleInput);
    }

    private boolean isContentEmpty() {
        return EditTextUtils.isEmpty(contentInput);
    }

    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }
}
