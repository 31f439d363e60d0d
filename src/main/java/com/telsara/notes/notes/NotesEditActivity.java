package com.telsara.notes.notes;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import org.litepal.crud.DataSupport;

/**
 * Edits or deletes one saved note, opened from the notes list or from the note's reminder
 * notification, which use different extra keys for the same values.
 */
public class NotesEditActivity extends AppCompatActivity implements View.OnClickListener {

    MaterialEditText titleInput, contentInput, dateInput, timeInput;
    TextViewRegular entryDateText;
    SwitchCompat reminderSwitch;
    LinearLayout alarmLayout;
    DatePickerDialog reminderDatePicker, entryDatePicker;
    TimePickerDialog reminderTimePicker;

    int notesId, reminderEnabled, reminderHour, reminderMinute;
    long entryDate, reminderDateMillis, reminderTimeMillis;
    boolean fromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.NotesTheme);
        setContentView(R.layout.form_notes_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleInput = (MaterialEditText) findViewById(R.id.met_title);
        contentInput = (MaterialEditText) findViewById(R.id.met_content);
        dateInput = (MaterialEditText) findViewById(R.id.met_date);
        timeInput = (MaterialEditText) findViewById(R.id.met_time);
        reminderSwitch = (SwitchCompat) findViewById(R.id.switch_notes);
        alarmLayout = (LinearLayout) findViewById(R.id.ll_alarm);
        entryDateText = (TextViewRegular) findViewById(R.id.tv_date);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.notes_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.orange_dark));

        readExtras();
        setupPickers();
        dateInput.setOnClickListener(this);
        timeInput.setOnClickListener(this);
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alarmLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                reminderEnabled = isChecked ? 1 : 0;
            }
        });
        if (!fromNotification) {
            AdHelper.showBannerAd(getApplicationContext(), (LinearLayout) findViewById(R.id.ll_banner_ad));
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        fromNotification = intent.getBooleanExtra("from_notification", false);
        if (fromNotification) {
            // A notification is only raised for a note with a reminder.
            notesId = intent.getIntExtra("notes_id", 1);
            reminderEnabled = 1;
            reminderTimeMillis = intent.getLongExtra("reminder_time", 0);
            reminderDateMillis = intent.getLongExtra("reminder_date", 0);
        } else {
            notesId = intent.getIntExtra("id", 1);
            reminderEnabled = intent.getIntExtra("notes_reminder_enabled", 0);
            reminderTimeMillis = intent.getLongExtra("notes_reminder_time", DateTimeUtils.getCurrentTimeInMillis());
            reminderDateMillis = intent.getLongExtra("notes_reminder_date", DateTimeUtils.getCurrentDateInMillis());
        }
        entryDate = intent.getLongExtra("entry_date", DateTimeUtils.getCurrentDateInMillis());
        titleInput.setText(intent.getStringExtra("notes_title"));
        contentInput.setText(intent.getStringExtra("notes_content"));
        entryDateText.setText(DateTimeUtils.formatDate(entryDate));

        Calendar reminder = Calendar.getInstance();
        reminder.setTimeInMillis(reminderTimeMillis);
        reminderHour = reminder.get(Calendar.HOUR_OF_DAY);
        reminderMinute = reminder.get(Calendar.MINUTE);
        if (reminderEnabled == 1) {
            reminderSwitch.setChecked(true);
            alarmLayout.setVisibility(View.VISIBLE);
            dateInput.setText(DateTimeUtils.formatDate(reminderTimeMillis));
            timeInput.setText(DateTimeUtils.formatTime(reminderTimeMillis));
        }
    }

    private void setupPickers() {
        Calendar reminder = Calendar.getInstance();
        if (reminderTimeMillis != 0) {
            reminder.setTimeInMillis(reminderTimeMillis);
        }
        reminderDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                reminderDateMillis = DateTimeUtils.getDateInMillis(year, month, day);
                reminderTimeMillis = reminderDateMillis + reminderHour * AlarmManager.INTERVAL_HOUR + reminderMinute * 60000L;
                dateInput.setText(DateTimeUtils.formatDate(year, month, day));
            }
        }, reminder.get(Calendar.YEAR), reminder.get(Calendar.MONTH), reminder.get(Calendar.DAY_OF_MONTH));
        reminderTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                reminderHour = hourOfDay;
                reminderMinute = minute;
                reminderTimeMillis = reminderDateMillis + hourOfDay * AlarmManager.INTERVAL_HOUR + minute * 60000L;
                timeInput.setText(DateTimeUtils.formatTime(reminderTimeMillis));
            }
        }, reminderHour, reminderMinute, false);
        Calendar entry = Calendar.getInstance();
        entry.setTimeInMillis(entryDate);
        entryDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                entryDate = DateTimeUtils.getDateInMillis(year, month, day);
                entryDateText.setText(DateTimeUtils.formatDate(year, month, day));
            }
        }, entry.get(Calendar.YEAR), entry.get(Calendar.MONTH), entry.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.met_date) {
            reminderDatePicker.show();
        } else if (view.getId() == R.id.met_time) {
            reminderTimePicker.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.action_save) {
            if (EditTextUtils.isEmpty(titleInput) && EditTextUtils.isEmpty(contentInput)) {
                AlertDialogHelper.showAlert(this,
                        getResources().getString(R.string.notes_empty_hint),
                        getResources().getString(R.string.validation_alert_text),
                        getResources().getString(R.string.common_go_back_text));
            } else {
                updateNotes();
            }
        }
        if (id == R.id.action_delete) {
            confirm(R.layout.dialog_delete_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DataSupport.delete(Notes.class, notesId);
                    cancelReminder();
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
            });
        }
        if (id == R.id.action_calender) {
            entryDatePicker.show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateNotes() {
        Notes notes = new Notes();
        notes.setTitle(EditTextUtils.getText(titleInput));
        notes.setContent(EditTextUtils.getText(contentInput));
        notes.setEntryDate(entryDate);
        notes.setLastUpdate(System.currentTimeMillis());
        notes.setReminderEnabled(reminderEnabled);
        notes.setReminderDateInMillis(reminderDateMillis);
        notes.setReminderTimeInMillis(reminderTimeMillis);
        notes.update(notesId);
        // At most one alarm per note: the old one goes before a new one is set.
        cancelReminder();
        if (reminderSwitch.isChecked()) {
            Intent intent = new Intent(this, NotesReceiver.class);
            intent.putExtra("title", notes.getTitle());
            intent.putExtra("message", notes.getContent());
            intent.putExtra("unique_notes_id", notesId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notesId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, reminderTimeMillis, pendingIntent);
        }
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Extras play no part in matching, so this finds the alarm set with the same request code.
     */
    private void cancelReminder() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notesId, new Intent(this, NotesReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }

    @Override
    public void onBackPressed() {
        confirm(R.layout.dialog_discard_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    private void confirm(int messageLayout, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(this)
                .setPositiveButton(getResources().getString(R.string.yes_text), onYes)
                .setNegativeButton(getResources().getString(R.string.no_text), null)
                .setView(getLayoutInflater().inflate(messageLayout, null))
                .show();
    }
}
