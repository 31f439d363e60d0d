/*
 * Lets the user edit one stored checklist. onCreate reads the note from the launching intent and
 * fills the title, entry date and reminder views. It copies the "||"-separated item and
 * check-state strings into two parallel lists, which the inner RecyclerView adapter shows. Items
 * are added through a dialog and toggled or removed in the rows; additions and removals touch both
 * lists at the same index, so they stay parallel. Saving joins both lists back into strings,
 * updates the database row for notesId, clears any alarm with that id and, if the switch is on,
 * sets a new alarm that fires CheckListReceiver.
 */
package com.telsara.notes.checklist;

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
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.androidapps.apptools.dialogs.AlertDialogHelper;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.utils.DateTimeUtils;
import com.androidapps.apptools.utils.EditTextUtils;
import com.androidapps.apptools.utils.StringUtils;
import com.telsara.notes.R;
import com.telsara.notes.ads.AdHelper;
import com.telsara.notes.database.Checklist;
import com.telsara.notes.reminders.CheckListReceiver;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Handles clicks for the add button and both reminder fields, and is the ItemRemoveListener that
 * its adapter calls when a row's delete icon is tapped.
 */
public class CheckListEditActivity extends AppCompatActivity implements View.OnClickListener, ItemRemoveListener {

    MaterialEditText titleField;
    MaterialEditText dateField;
    MaterialEditText timeField;
    Toolbar toolbar;
    FloatingActionButton addItemButton;
    RecyclerView recyclerView;
    SwitchCompat reminderSwitch;
    TextViewRegular dateText;
    LinearLayout alarmLayout;

    CheckListAdapter adapter;

    /**
     * Set by the CheckListAdapter constructor, which receives this activity, so row delete buttons
     * end up calling removeItem below.
     */
    private ItemRemoveListener removeListener;

    /**
     * The add-item dialog's text field, reassigned each time the dialog is built and read when its
     * positive button is pressed.
     */
    EditText itemInput;

    // Actual item list
    List<String> items = new ArrayList<>();

    // List representing whether each item is done or not
    List<String> checkStates = new ArrayList<>();
    /**
     * Raw split results from the intent. loadItems copies them into items and checkStates by
     * index, so checkedList must have at least as many entries as itemList.
     */
    String[] itemList;
    String[] checkedList;

    String noteTitle;
    /**
     * Shown in the header and saved as the entry date; the calendar picker in the toolbar menu
     * replaces it.
     */
    long entryDate;
    int notesId;
    /**
     * reminderDate holds the chosen day and reminderTime the full moment of the alarm, rebuilt
     * from reminderDate plus the hour and minute offsets whenever either picker fires.
     */
    long reminderDate;
    long reminderTime;
    /**
     * 1 while the reminder switch is on, 0 otherwise; stored as an int on the Checklist.
     */
    int reminderEnabled = 0;
    /**
     * Kept so that picking a new date can rebuild reminderTime without reopening the time picker.
     */
    int reminderHour;
    int reminderMinute;

    /**
     * Shared by both date pickers. readExtras, setupDatePicker and setupCalendarPicker each assign
     * a new instance, and the listeners write into whatever the field holds when they fire.
     */
    Calendar calendar;
    DatePickerDialog reminderDatePicker;
    DatePickerDialog calendarDatePicker;
    TimePickerDialog timePicker;

    /**
     * Chooses which set of extra keys readExtras uses, and suppresses ads in onCreate.
     */
    boolean fromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated with the checklist theme.
        setTheme(R.style.ChecklistTheme);
        setContentView(R.layout.form_checklist_add);
        bindViews();
        // Must follow bindViews because it writes into the title, date and reminder views.
        readExtras();
        setupToolbar();
        applyStatusBarColor();
        bindClickListeners();
        // Must precede loadItems, which calls adapter.refresh().
        setupRecyclerView();
        // The date and time pickers are seeded from reminderTime, reminderHour and reminderMinute,
        // so they are built only after readExtras has set those.
        setupDatePicker();
        setupCalendarPicker();
        setupTimePicker();
        loadItems();
        // Attached after updateReminderViews has set the switch's initial state from the intent.
        setReminderSwitchListener();
        if (!fromNotification) {
            showAd();
        }
    }

    /**
     * If AdHelper.shouldShowAd() is true, shows a non-cancelable spinner for 2200 ms, then
     * dismisses it and shows an interstitial; otherwise fills the banner container. Any exception
     * in the delayed step is swallowed.
     */
    private void showAd() {
        LinearLayout bannerAdContainerLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
        // Either show a full screen ad after a short delay or a banner ad
        if (AdHelper.shouldShowAd()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AdHelper.showInterstitialAd(getApplicationContext());
                    } catch (Exception e) {
                        //Ignore for now
                    }
                }
            }, 2200);
        } else {
            AdHelper.showBannerAd(getApplicationContext(), bannerAdContainerLayout);
        }
    }

    private void bindViews() {
        titleField = (MaterialEditText) findViewById(R.id.met_title);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        addItemButton = (FloatingActionButton) findViewById(R.id.fab_add_check_list_item);
        recyclerView = (RecyclerView) findViewById(R.id.rec_check_list_item);
        dateField = (MaterialEditText) findViewById(R.id.met_date);
        timeField = (MaterialEditText) findViewById(R.id.met_time);
        reminderSwitch = (SwitchCompat) findViewById(R.id.switch_check_list);
        alarmLayout = (LinearLayout) findViewById(R.id.ll_alarm);
        dateText = (TextViewRegular) findViewById(R.id.tv_date);

    }

    /**
     * Notification intents and edit intents use different keys for the same values. Only the edit
     * path has defaults: id 1, entry date 1, the current time for the reminder time and the start
     * of today for the reminder date.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing key reads as false, so the edit path is the default.
        fromNotification = extras.getBoolean("from_notification");
        if (fromNotification) {
            // Coming from notification
            notesId = extras.getInt("notes_id");
            noteTitle = extras.getString("notes_title");
            // The regex escapes the pipes, so this splits on the literal "||" that saveChecklist
            // joins with.
            itemList = StringUtils.split("\\|\\|", extras.getString("item_list"));
            checkedList = StringUtils.split("\\|\\|", extras.getString("checked_list"));
            entryDate = extras.getLong("entry_date");
            dateText.setText(DateTimeUtils.formatDate(entryDate));
            // The notification path always treats the reminder as enabled, whatever was stored.
            reminderEnabled = 1;
            reminderTime = extras.getLong("reminder_time");
            reminderDate = extras.getLong("reminder_date");
        } else {
            notesId = getIntent().getIntExtra("id", 1);
            noteTitle = getIntent().getStringExtra("notes_title");
            itemList = StringUtils.split("\\|\\|", getIntent().getStringExtra("item_list"));
            checkedList = StringUtils.split("\\|\\|", getIntent().getStringExtra("checked_list"));
            entryDate = getIntent().getLongExtra("entry_date", 1);
            dateText.setText(DateTimeUtils.formatDate(entryDate));
            reminderEnabled = getIntent().getIntExtra("notes_reminder_enabled", 0);
            reminderTime = getIntent().getLongExtra("notes_reminder_time", DateTimeUtils.getCurrentTimeInMillis());
            reminderDate = getIntent().getLongExtra("notes_reminder_date", DateTimeUtils.getCurrentDateInMillis());
        }

        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(entryDate);
        titleField.setText(noteTitle);

        // Hour and minute are read in the device time zone; a reminderTime at 07:45 local gives 7
        // and 45, which then open the time picker.
        Calendar reminderTimeCal = new GregorianCalendar();
        reminderTimeCal.setTimeInMillis(reminderTime);
        reminderHour = reminderTimeCal.get(Calendar.HOUR_OF_DAY);
        reminderMinute = reminderTimeCal.get(Calendar.MINUTE);
        updateReminderViews();
    }

    /**
     * Acts only when the reminder is enabled; otherwise the switch and alarm layout keep their
     * state from the layout.
     */
    private void updateReminderViews() {
        if (reminderEnabled == 1) {
            reminderSwitch.setChecked(true);
            alarmLayout.setVisibility(View.VISIBLE);
            dateField.setText(DateTimeUtils.formatDate(reminderTime));
            timeField.setText(DateTimeUtils.formatTime(reminderTime));
        }
    }

    private void setReminderSwitchListener() {
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off only hides the fields; reminderDate and reminderTime are
                // kept and still saved.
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

    /**
     * The dialog opens on the day of reminderTime, or on today if reminderTime is 0.
     */
    private void setupDatePicker() {
        calendar = Calendar.getInstance();
        if (reminderTime != 0) {
            calendar.setTimeInMillis(reminderTime);
        }
        // Rebuilding reminderTime from the new day and the stored hour and minute keeps the time
        // of day when only the date changes.
        reminderDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                reminderDate = DateTimeUtils.getDateInMillis(year, month, day);
                // Picking 9:30 adds 9 × 3600000 + 30 × 60000 = 34200000 ms to reminderDate.
                reminderTime = reminderDate + (AlarmManager.INTERVAL_HOUR * reminderHour) + (DateUtils.MINUTE_IN_MILLIS * reminderMinute);
                dateField.setText(DateTimeUtils.formatDate(year, month, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Opens at reminderHour:reminderMinute in 12-hour mode, since the last argument is false.
     */
    private void setupTimePicker() {
        timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
                reminderHour = hour;
                reminderMinute = minutes;
                // For 18:05 this adds 18 × 3600000 + 5 × 60000 = 65100000 ms to reminderDate.
                reminderTime = reminderDate + (AlarmManager.INTERVAL_HOUR * hour) + (DateUtils.MINUTE_IN_MILLIS * minutes);
                timeField.setText(DateTimeUtils.formatTime(reminderTime));
            }
        }, reminderHour, reminderMinute, false);
    }

    /**
     * Copies both arrays index by index into the lists the adapter reads.
     */
    private void loadItems() {
        for (int i = 0; i < itemList.length; i++) {
            items.add(itemList[i]);
            checkStates.add(checkedList[i]);
            adapter.refresh();
        }
    }

    private void addItem(String description) {
        hideKeyboard();
        // Stripping "||" keeps one description from turning into two items when the joined string
        // is split on the next load.
        description = description.replace("||", "");
        items.add(description);
        // New items start unchecked ("0").
        checkStates.add("0");
        adapter.refresh();
    }

    /**
     * Builds a fresh dialog on each call. The positive button adds whatever text itemInput holds;
     * the negative button just closes the dialog.
     */
    private void showAddItemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog;

        builder.setPositiveButton(getResources().getString(R.string.add_item_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addItem(EditTextUtils.getText(itemInput));
                hideKeyboard();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        LayoutInflater inflater = getLayoutInflater();
        View itemAddView = inflater.inflate(R.layout.dialog_checklist_add, null);
        builder.setView(itemAddView);
        dialog = builder.create();
        itemInput = (EditText) itemAddView.findViewById(R.id.et_title);
        dialog.show();
    }

    private void bindClickListeners() {
        addItemButton.setOnClickListener(this);
        timeField.setOnClickListener(this);
        dateField.setOnClickListener(this);
    }

    /**
     * Routes by view id to the reminder date picker, the time picker or the add-item dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.met_date:
                reminderDatePicker.show();
                break;
            case R.id.met_time:
                timePicker.show();
                break;
            case R.id.fab_add_check_list_item:
                showAddItemDialog();
                break;
        }
    }

    /**
     * Back never leaves directly; confirmDiscard finishes only when the user says yes, and nothing
     * is saved.
     */
    @Override
    public void onBackPressed() {
        confirmDiscard();
    }

    private void confirmDiscard() {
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

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_discard_message, null);
        builder.setView(dialogView);
        builder.create().show();
    }

    /**
     * Reached only after isValid passes. Writes every field onto a new Checklist and updates the
     * stored row whose id is notesId.
     */
    public void saveChecklist() {
        Checklist checklist = new Checklist();
        noteTitle = EditTextUtils.getText(titleField);
        checklist.setTitle(noteTitle);
        checklist.setEntryDate(entryDate);
        checklist.setLastUpdate(System.currentTimeMillis());
        checklist.setItemsList(StringUtils.join("||", items));
        checklist.setCheckList(StringUtils.join("||", checkStates));
        checklist.setReminderEnabled(reminderEnabled);
        checklist.setReminderDateInMillis(reminderDate);
        checklist.setReminderTimeInMillis(reminderTime);
        checklist.update(notesId);
        // The old alarm is cleared first, so a note ends up with no alarm when the switch is off,
        // and with only the new one when it is on.
        cancelReminder(notesId);
        // Reads the switch itself; its listener keeps reminderEnabled equal to this state.
        if (reminderSwitch.isChecked()) {
            scheduleReminder(noteTitle, "");
        }
        setResult(RESULT_OK, new Intent());
        hideKeyboard();
        finish();
    }

    /**
     * Using notesId as the request code with FLAG_UPDATE_CURRENT gives one PendingIntent per note,
     * carrying the latest extras. RTC_WAKEUP fires at wall-clock reminderTime and may wake the
     * device.
     */
    private void scheduleReminder(String title, String message) {
        Calendar reminderTime = Calendar.getInstance();
        reminderTime.setTimeInMillis(this.reminderTime);
        Intent intent = new Intent(this, CheckListReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("unique_notes_id", notesId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notesId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, reminderTime.getTimeInMillis(), pendingIntent);
    }

    /**
     * Builds an intent for the same receiver and request code as scheduleReminder. Extras play no
     * part in PendingIntent matching, so this finds the alarm set there. Failures are only
     * printed.
     */
    private void cancelReminder(int requestCode) {
        // Cancel alarm
        try {
            Intent intent2 = new Intent(this, CheckListReceiver.class);
            PendingIntent pd = PendingIntent.getBroadcast(this, requestCode, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.cancel(pd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete_save, menu);
        return true;
    }

    /**
     * Home finishes without the discard prompt that back shows. Save validates first and shows an
     * alert instead when the title is empty or there are no items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        if (itemId == R.id.action_save) {
            if (isValid()) {
                saveChecklist();
            } else {
                AlertDialogHelper.showAlert(this, getResources().getString(R.string.attention_text), getResources().getString(R.string.validation_notes_hint), getResources().getString(R.string.common_go_back_text));
            }
        }
        if (itemId == R.id.action_delete) {
            confirmDelete();
        }
        if (itemId == R.id.action_calender) {
            calendarDatePicker.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Changes only entryDate and the header text; the new date is stored only when the checklist
     * is saved.
     */
    private void setupCalendarPicker() {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(entryDate);
        calendarDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                entryDate = DateTimeUtils.getDateInMillis(year, month, day);
                dateText.setText(DateTimeUtils.formatDate(year, month, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * LitePal deletes the Checklist row with this id.
     */
    private void deleteChecklist() {
        DataSupport.delete(Checklist.class, notesId);
    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the row, cancels its alarm and finishes with RESULT_OK, the same result
                // that save returns.
                deleteChecklist();
                cancelReminder(notesId);
                dialog.dismiss();
                Toast.makeText(CheckListEditActivity.this, getResources().getString(R.string.checklist_deleted_text), Toast.LENGTH_SHORT).show();
                Intent i = new Intent();
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_delete_confirm, null);
        builder.setView(dialogView);
        builder.create().show();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.check_list_edit_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.blue_dark));
        }
    }

    /**
     * Valid means a non-empty title and at least one item.
     */
    private boolean isValid() {
        return !isTitleEmpty() && !hasNoItems();
    }

    private boolean isTitleEmpty() {
        return EditTextUtils.isEmpty(titleField);
    }

    private boolean hasNoItems() {
        // Checks both parallel lists.
        return items.size() <= 0 || checkStates.size() <= 0;
    }

    private void setupRecyclerView() {
        adapter = new CheckListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Removes the same index from both lists so that each check state stays paired with its item.
     */
    @Override
    public void removeItem(int position) {
        items.remove(position);
        checkStates.remove(position);
        adapter.refresh();
    }

    /**
     * Does nothing when no view has focus, since there is no window token to pass.
     */
    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getCurrentFocus();
        if (v == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Reads the activity's items and checkStates directly; refresh() redraws every row after any
     * change.
     */
    public class CheckListAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        /**
         * Stores the given listener in the activity's field, where the row delete buttons read it.
         */
        CheckListAdapter(ItemRemoveListener removeListener) {
            inflater = LayoutInflater.from(CheckListEditActivity.this);
            CheckListEditActivity.this.removeListener = removeListener;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        public CheckListViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_check_list_item, parent, false);
            return new CheckListViewHolder(view);
        }

        public void bindHolder(CheckListViewHolder holder, int position) {
            holder.descriptionText.setText(items.get(position));
            // "1" means checked (compared ignoring case); any other value shows the box unchecked.
            if (checkStates.get(position).equalsIgnoreCase("1")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CheckListAdapter.this.bindHolder((CheckListViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // Counts checkStates, which is kept the same length as items.
            return checkStates != null ? checkStates.size() : 0;
        }

        class CheckListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            CheckBox checkBox;
            TextViewRegular descriptionText;
            ImageView deleteButton;

            CheckListViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_check_list);
                descriptionText = (TextViewRegular) itemView.findViewById(R.id.tv_check_list_description);
                deleteButton = (ImageView) itemView.findViewById(R.id.iv_checklist_delete);

                // Replaces the state at the row's position by removing and reinserting it, so
                // checkStates keeps its length. Checked rows get the strike-through background;
                // unchecked rows lose it.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        checkStates.remove(getAdapterPosition());
                        if (isChecked) {
                            checkStates.add(getAdapterPosition(), "1");
                            descriptionText.setBackgroundResource(R.drawable.ic_strike_through);
                        } else {
                            checkStates.add(getAdapterPosition(), "0");
                            descriptionText.setBackgroundResource(0);
                        }
                    }
                });

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through the listener to the activity's removeItem, which updates
                        // both lists and refreshes.
                        removeListener.removeItem(getAdapterPosition());
                    }
                });

            }

            @Override
            public void onClick(View v) {

            }
        }
    }
}
