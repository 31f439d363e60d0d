/*
 * Lets the user build a new checklist from items typed into a dialog. The items are kept in two
 * parallel string lists, item texts and "0"/"1" check states, which the inner adapter shows and
 * its rows edit. The save menu action validates the title and items, joins both lists with "||"
 * into a Checklist record and saves it. If the reminder switch is on, it then schedules an alarm
 * keyed by the saved id. The entry date and the reminder date and time live in millisecond fields
 * that three picker dialogs update.
 */
package com.telsara.notes.checklist;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.androidapps.apptools.dialogs.AlertDialogHelper;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.utils.DateTimeUtils;
import com.androidapps.apptools.utils.StringUtils;
import com.androidapps.apptools.utils.EditTextUtils;
import com.telsara.notes.R;
import com.telsara.notes.ads.AdHelper;
import com.telsara.notes.database.Checklist;
import com.telsara.notes.intro2.IntroHelper;
import com.telsara.notes.reminders.CheckListReceiver;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CheckListAddActivity extends AppCompatActivity implements View.OnClickListener, ItemRemoveListener {

    Toolbar toolbar;
    FloatingActionButton addButton;
    RecyclerView recyclerView;
    CheckListAdapter adapter;
    MaterialEditText titleField;
    MaterialEditText dateField;
    MaterialEditText timeField;
    SwitchCompat reminderSwitch;
    LinearLayout alarmLayout;
    EditText itemInput;

    TextViewRegular dateText;

    Calendar calendar;
    DatePickerDialog reminderDatePicker;
    DatePickerDialog entryDatePicker;

    TimePickerDialog timePicker;

    String titleText;

    /**
     * entryDate is the checklist's day. reminderDateMillis is the reminder's day, and
     * reminderTimeMillis is that day plus reminderHour and reminderMinute.
     */
    long entryDate, reminderTimeMillis, entryNextDayMillis, reminderDateMillis;
    /**
     * reminderEnabled mirrors the switch as 1 or 0 for the saved record. savedId holds the record
     * id after save and becomes the alarm request code.
     */
    int reminderHour, reminderMinute, reminderEnabled = 0, savedId = 1;

    /**
     * Parallel lists: index i of itemTexts and checkStates describe the same row, so every add and
     * remove must touch both.
     */
    List<String> itemTexts = new ArrayList<>();
    List<String> checkStates = new ArrayList<>();

    /**
     * Message passed to the alarm receiver; nothing in this class changes it.
     */
    String reminderMessage = " ";

    /**
     * Set by the adapter constructor; the row delete buttons call it.
     */
    private ItemRemoveListener itemRemover;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ChecklistTheme);
        setContentView(R.layout.form_checklist_add);

        // bindViews must run first because later steps use its fields. initDates must precede
        // createTimePicker so the picker opens on the default hour and minute that initDates
        // computes.
        bindViews();
        initDates();
        setupActionBar();
        setupStatusBar();
        setClickListeners();
        setupRecycler();
        createReminderDatePicker();
        createEntryDatePicker();
        createTimePicker();
        setupReminderSwitch();
        showIntro();
        setupAds();
    }

    /**
     * If shouldShowAd allows it, shows a non-cancelable progress dialog, then after 2200 ms
     * dismisses it and requests an interstitial. Otherwise it loads a banner into ll_banner_ad.
     */
    private void setupAds() {
        final LinearLayout ll_banner_ad = (LinearLayout) findViewById(R.id.ll_banner_ad);
        if (AdHelper.shouldShowAd()) {
            final ProgressDialog progressDialog = new ProgressDialog(CheckListAddActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();

            final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception in the delayed step is caught and dropped, so the form keeps
                    // running.
                    try {
                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AdHelper.showInterstitialAd(getApplicationContext());
                    } catch (Exception ignored) {

                    }

                }
            }, 2200);


        } else {
            AdHelper.showBannerAd(getApplicationContext(), ll_banner_ad);
        }


    }

    private void bindViews() {
        titleField = (MaterialEditText) findViewById(R.id.met_title);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        addButton = (FloatingActionButton) findViewById(R.id.fab_add_check_list_item);
        recyclerView = (RecyclerView) findViewById(R.id.rec_check_list_item);
        dateField = (MaterialEditText) findViewById(R.id.met_date);
        timeField = (MaterialEditText) findViewById(R.id.met_time);
        reminderSwitch = (SwitchCompat) findViewById(R.id.switch_check_list);
        alarmLayout = (LinearLayout) findViewById(R.id.ll_alarm);
        dateText = (TextViewRegular) findViewById(R.id.tv_date);
    }

    /**
     * Opens on today's date from a fresh Calendar, not on the default reminder day.
     */
    private void createReminderDatePicker() {
        //Date Picker dialog creation
        calendar = Calendar.getInstance();
        reminderDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The chosen day keeps the current reminderHour and reminderMinute: with 9:30 set,
                // it adds 34,200,000 ms to the day's millis.
                calendar.set(year, monthOfYear, dayOfMonth);
                reminderDateMillis = DateTimeUtils.getDateInMillis(year, monthOfYear, dayOfMonth);
                reminderTimeMillis = reminderDateMillis + (1000 * 60 * 60 * reminderHour) + (1000 * 60 * reminderMinute); //convert into milliseconds
                dateField.setText(DateTimeUtils.formatDate(year, monthOfYear, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void createTimePicker() {

        // Opens on the default reminder's hour and minute and uses the 12-hour format (false).
        timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                reminderHour = hour;
                reminderMinute = minute;
                // Rebuilds from reminderDateMillis, so the date and time pickers each recompute
                // reminderTimeMillis using the other's last value.
                reminderTimeMillis = reminderDateMillis + (1000 * 60 * 60 * hour) + (1000 * 60 * minute); //convert into milliseconds
                timeField.setText(DateTimeUtils.formatTime(reminderTimeMillis));
            }
        }, reminderHour, reminderMinute, false);
    }

    /**
     * Shows or hides the alarm inputs and records 1 or 0 for the saved record. The save step reads
     * the switch itself to decide whether to schedule.
     */
    private void setupReminderSwitch() {
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

    private void addItem(String itemInput) {
        hideKeyboard();
        // "||" separates items when the lists are joined on save, so it is stripped from the text:
        // "a||b" is stored as "ab".
        String itemText = itemInput.replace("||", "");
        itemTexts.add(itemText);
        // New items start unchecked, keeping both lists the same length.
        checkStates.add("0");
        adapter.refresh();
    }

    /**
     * The positive button reads itemInput only when clicked. By then the field assigned after
     * create() points at this dialog's EditText.
     */
    private void showAddItemDialog() {
        // Build the dialog
        AlertDialog.Builder addItemDialog = new AlertDialog.Builder(this);
        addItemDialog.setPositiveButton(getResources().getString(R.string.add_item_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                addItem(EditTextUtils.getText(itemInput));
                hideKeyboard();
                dialog.dismiss();
            }

        });
        addItemDialog.setNegativeButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }

        });
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View addItemDialogView = inflater.inflate(R.layout.dialog_checklist_add, null);
        addItemDialog.setView(addItemDialogView);
        AlertDialog dialog = addItemDialog.create(); //Create Alert Dialog

        // Get reference to inputs
        itemInput = (EditText) addItemDialogView.findViewById(R.id.et_title);

        dialog.show();//Show Dialog

    }

    /**
     * Takes the entry date from the "entry_date" extra and shows it in the header and fields.
     * updateDateTimeFields then overwrites the date and time fields with the default reminder.
     */
    private void initDates() {
        calendar = new GregorianCalendar();
        // Without an "entry_date" extra, the entry date defaults to today's date from getDateInMillis.
        entryDate = getIntent().getLongExtra("entry_date", DateTimeUtils.getDateInMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        dateText.setText(DateTimeUtils.formatDate(entryDate));
        dateField.setText(DateTimeUtils.formatDate(entryDate));
        timeField.setText(DateTimeUtils.getCurrentTime());
        updateDateTimeFields();
    }

    private void setClickListeners() {
        addButton.setOnClickListener(this);
        timeField.setOnClickListener(this);
        dateField.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Routes taps by view id. The add button opens the item dialog; the date and time fields
        // open the reminder pickers.
        switch (view.getId()) {

            case R.id.fab_add_check_list_item:
                showAddItemDialog();
                break;

            case R.id.met_date:
                reminderDatePicker.show();
                break;

            case R.id.met_time:
                timePicker.show();
                break;
        }

    }

    /**
     * Builds the default reminder: the day after entryDate at the current hour and minute.
     */
    private void updateDateTimeFields() {
        Calendar c = new GregorianCalendar();
        // Hour and minute are read before the setTimeInMillis call below, which would otherwise
        // replace them with entryDate's values.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        c.setTimeInMillis(entryDate);
        // Calendar.add rolls the month and year, so an entry on 31 December gives 1 January.
        c.add(Calendar.DATE, 1);
        entryNextDayMillis = c.getTimeInMillis();
        // The pickers start from the default reminder day and time shown in the fields.
        reminderDateMillis = entryNextDayMillis;
        reminderHour = hour;
        reminderMinute = minute;

        // At 14:05 this adds 50,400,000 + 300,000 = 50,700,000 ms.
        reminderTimeMillis = entryNextDayMillis + (1000 * 60 * 60 * hour) + (1000 * 60 * minute); //convert into milliseconds
        c.setTimeInMillis(reminderTimeMillis);
        dateField.setText(DateTimeUtils.formatDate(reminderTimeMillis));
        timeField.setText(DateTimeUtils.formatTime(reminderTimeMillis));
    }

    /**
     * Schedules a one-shot RTC_WAKEUP alarm at reminderTimeMillis. It broadcasts to
     * CheckListReceiver with the title, message and record id.
     */
    private void scheduleReminder(String title, String message, int index) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(reminderTimeMillis);

        Intent notificationIntent = new Intent(this, CheckListReceiver.class);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("unique_notes_id", index);
        // Using the record id as the request code gives each checklist its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is scheduled again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                index, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflating menu layout file onto action bar
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * Back always asks for confirmation instead of leaving directly.
     */
    @Override
    public void onBackPressed() {
        confirmDiscard();
    }

    private void confirmDiscard() {
        // Build the dialog
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
        exitDialog.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                {
                    finish();
                    dialog.dismiss();
                }

            }

        });
        exitDialog.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }

        });

        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View exitDialogView = inflater.inflate(R.layout.dialog_discard_message, null);
        exitDialog.setView(exitDialogView);

        exitDialog.create().show(); //Show Dialog

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The id checks are separate ifs; each menu item matches at most one of them.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_save) {
            // A save needs a non-empty title and at least one item. Otherwise an alert is shown
            // and nothing is stored.
            if (isValid()) {
                Checklist list = new Checklist();
                titleText = EditTextUtils.getText(titleField);

                list.setTitle(titleText);
                list.setEntryDate(entryDate);
                list.setLastUpdate(System.currentTimeMillis());
                // Items and states are stored as joined strings: ["Milk","Eggs"] and ["0","1"]
                // become "Milk||Eggs" and "0||1".
                list.setItemsList(StringUtils.join("||", itemTexts));
                list.setCheckList(StringUtils.join("||", checkStates));
                list.setReminderEnabled(reminderEnabled);
                list.setReminderDateInMillis(reminderDateMillis);
                list.setReminderTimeInMillis(reminderTimeMillis);

                list.save();
                // The id read after save() keys the alarm below.
                savedId = list.getId();


                // Scheduling follows the switch at save time and uses the reminderTimeMillis last
                // set by the defaults or the pickers.
                if (reminderSwitch.isChecked()) {
                    scheduleReminder(titleText, reminderMessage, savedId);
                }

                // if this activity is called from home activity, close this activity and reopen list activity
                if (getIntent().getBooleanExtra("is_from_home", false)) {
                    Intent intent = new Intent(this, CheckListDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // Otherwise returns RESULT_OK to the caller with an empty intent.
                    setResult(RESULT_OK, new Intent());
                    hideKeyboard();
                    finish();
                }
            } else {
                AlertDialogHelper.showAlert(this, getResources().getString(R.string.attention_text),
                        getResources().getString(R.string.validation_checklist_hint),
                        getResources().getString(R.string.common_go_back_text));
            }
        }

        // This action changes only the entry date and header text; the reminder fields keep their
        // values.
        if (id == R.id.action_calender) {
            entryDatePicker.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens on today's date; a chosen day replaces entryDate and the header text.
     */
    private void createEntryDatePicker() {
        //Date Picker dialog creation
        calendar = Calendar.getInstance();
        entryDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                calendar.set(year, monthOfYear, dayOfMonth);
                entryDate = DateTimeUtils.getDateInMillis(year, monthOfYear, dayOfMonth);
                dateText.setText(DateTimeUtils.formatDate(year, monthOfYear, dayOfMonth));

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.add_check_list_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.blue_dark));
        }
    }

    private boolean isValid() {
        return !isTitleEmpty() && !hasNoItems();
    }

    private boolean isTitleEmpty() {
        return EditTextUtils.isEmpty(titleField);
    }

    private boolean hasNoItems() {
        // True when either list is empty.
        return !(itemTexts.size() > 0 && checkStates.size() > 0);
    }

    private void setupRecycler() {
        adapter = new CheckListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Removes the same index from both lists to keep them aligned, then redraws every row.
     */
    @Override
    public void removeItem(int position) {
        itemTexts.remove(position); //Remove from to do list
        checkStates.remove(position);
        adapter.refresh();  //Refresh recyclerView
    }

    /**
     * Adapter over the activity's two lists; it holds no data of its own and reads them by
     * position.
     */
    public class CheckListAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CheckListViewHolder checkListViewHolder = (CheckListViewHolder) holder;
            bindHolder(checkListViewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
            return createHolder(viewGroup, index);
        }

        /**
         * Stores the given listener in the activity's itemRemover; setupRecycler passes the
         * activity itself.
         */
        CheckListAdapter(ItemRemoveListener itemRemoveListener) {
            inflater = LayoutInflater.from(CheckListAddActivity.this);
            CheckListAddActivity.this.itemRemover = itemRemoveListener;
        }


        public void refresh() {
            // force the list to refresh by calling adapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }


        public CheckListViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_check_list_item, parent, false);
            return new CheckListViewHolder(view);
        }

        /**
         * A row is checked only when its stored state equals "1", ignoring case.
         */
        public void bindHolder(final CheckListViewHolder holder, final int position) {
            holder.descriptionText.setText(itemTexts.get(position));
            if (checkStates.get(position).equalsIgnoreCase("1")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows checkStates, which has the same length as itemTexts.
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

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Removing and then inserting at the same position replaces that entry, so
                        // the list length and the other rows' indexes stay the same.
                        checkStates.remove(getAdapterPosition());
                        if (isChecked) {
                            checkStates.add(getAdapterPosition(), "1");
                            // A checked row gets a strike-through background; a background of 0
                            // clears it when unchecked.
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
                        // Uses the row's current adapter position, so a delete after earlier
                        // removals targets the right entry.
                        itemRemover.removeItem(getAdapterPosition());
                    }
                });
            }

            @Override
            public void onClick(View v) {

            }
        }

    }

    /**
     * Hides the soft keyboard from the focused view; does nothing if no view has focus.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Points the one-time intro at the add button; IntroHelper skips it once the given key is
     * stored.
     */
    private void showIntro() {
        IntroHelper.showIntro(CheckListAddActivity.this, CheckListAddActivity.this, findViewById(R.id.fab_add_check_list_item), "water_intake_intro",
                getResources().getString(R.string.check_list_title_text), getResources().getString(R.string.check_list_intro_hint), R.drawable.ic_action_add, R.color.blue);

    }

}
