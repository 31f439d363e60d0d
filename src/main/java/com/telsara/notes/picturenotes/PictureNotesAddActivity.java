/*
 * Collects a new picture note: one picture chosen and cropped through IPicker, a title or content,
 * an entry date and an optional reminder, then stores it as a PicNotes row and can schedule a
 * reminder alarm for it. A picked image is decoded to a bitmap by Glide, written to a JPEG file,
 * and only that file's path is kept in strPicPath for saving. The date and time pickers share the
 * fields reminderDateInMillis, iSelectedHour, iSelectedMinute and reminderTimeInMillis, each
 * recomputing the reminder moment from the other's latest choice. On save the note is validated
 * and saved first, because its generated id keys the alarm's PendingIntent. Views must be looked
 * up before initParams writes to them, and initReminderParams must run before the time picker is
 * built, since that dialog reads the selected hour and minute once when it is constructed.
 */
package com.telsara.notes.picturenotes;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.androidapps.apptools.dialogs.AlertDialogHelper;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.utils.DateTimeUtils;
import com.androidapps.apptools.utils.EditTextUtils;
import com.telsara.notes.R;
import com.telsara.notes.ads.AdHelper;
import com.telsara.notes.database.PicNotes;
import com.telsara.notes.reminders.PictureNotesReceiver;
import com.telsara.notes.intro2.UniqueIdGenerator;
import com.liuguangqiang.ipicker.IPicker;
import com.liuguangqiang.ipicker.events.IPickerEvent;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Here we create new PictureNotes Entry
 */
public class PictureNotesAddActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Name of the private SharedPreferences file opened into profilePicPrefs during initParams.
     */
    private static final String PROFILE_PIC_FILE_NAME = "ProfilePicHealth";

    MaterialEditText etTitle, etContent, etDate, etTime;
    String strTitle;
    String strContent;
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    TimePickerDialog timePickerDialog;
    SwitchCompat scPictures;
    LinearLayout llAlarm;
    LinearLayout llPictureAddContainer;
    Toolbar toolbar;
    long entryDate;
    ImageView ivAddImage;
    TextViewRegular tvDate;

    /**
     * Start of the reminder day chosen in the reminder date picker; it is added to the selected
     * hour and minute to give reminderTimeInMillis.
     */
    long reminderDateInMillis;
    /**
     * Last chosen reminder hour (0 to 23) and minute, kept so that changing only the date or only
     * the time still yields a full moment.
     */
    int iSelectedHour, iSelectedMinute;
    /**
     * Full reminder moment in epoch millis; it is stored with the note and used as the alarm
     * trigger time.
     */
    long reminderTimeInMillis;
    /**
     * Entry date plus one day, the default reminder day.
     */
    long reminderDayInMillis;

    SharedPreferences profilePicPrefs;

    /**
     * Last bitmap delivered by Glide for the picked image.
     */
    Bitmap currentAddedBitmap = null;

    int reminderEnabled = 0; // default disabled on 0, and enabled when it is 1.

    DatePickerDialog reminderDatePickerDialog;

    /**
     * Path of the saved JPEG; null until a picture has been written successfully, and reset to
     * null when writing fails, so validation rejects the save.
     */
    String strPicPath;

    /**
     * Replaced by the id of the saved note, which becomes both the alarm request code and the
     * receiver's note id extra.
     */
    int iCreatedId = 1; // default

    /**
     * When activity gets created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.PictureNotesTheme);
        setContentView(R.layout.form_picture_add);
        // Views are looked up first because initParams and the listener setup below write to them.
        findAllViewByIds();
        // Must run before setReminderTimePickerDialog, which reads iSelectedHour and
        // iSelectedMinute only at construction.
        initParams();
        setToolBarProperties();
        changeStatusBarColors();
        setAllOnClickListener();
        setSwitchListener();
        // Both date dialogs reassign the shared calendar field to now, so they open on today's
        // date rather than on entryDate.
        setReminderDatePickerDialog();
        setDatePickerDialog();
        setReminderTimePickerDialog();
        loadAds();
    }

    /**
     * Load banner or full screen ads
     */
    private void loadAds() {
        LinearLayout llAdContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
        // When an interstitial is due, a non-cancelable progress dialog blocks the screen for 2200
        // ms, then is dismissed and the interstitial is shown; otherwise a banner fills
        // ll_banner_ad.
        if (AdHelper.shouldShowAd()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception in the delayed task is caught and ignored, so a failed ad call
                    // does not end the activity.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AdHelper.showInterstitialAd(getApplicationContext());
                    } catch (Exception e) {
                    }
                }
            }, 2200L);
        } else {
            AdHelper.showBannerAd(getApplicationContext(), llAdContainer);
        }
    }

    /**
     * init the params
     */
    private void initParams() {
        calendar = new GregorianCalendar();
        // The caller may pass the note's day as "entry_date"; without it the day is built from
        // today's year, month and day.
        entryDate = getIntent().getLongExtra("entry_date", DateTimeUtils.getDateInMillis(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));

        tvDate.setText(DateTimeUtils.formatDate(entryDate));
        // These two texts are placeholders; initReminderParams, called below, replaces them with
        // the default reminder date and time.
        etDate.setText(DateTimeUtils.formatDate(entryDate));
        etTime.setText(DateTimeUtils.getCurrentTime());

        profilePicPrefs = getSharedPreferences(PROFILE_PIC_FILE_NAME, MODE_PRIVATE);

        initIpicParams();
        initReminderParams();
    }

    /**
     * Reminder params
     */
    private void initReminderParams() {
        // A local calendar, so the shared calendar field is left for the picker dialogs.
        Calendar calendar = new GregorianCalendar();

        int iCurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int iCurrentMinute = calendar.get(Calendar.MINUTE);

        // The current hour and minute are read before the calendar is moved to entryDate, so they
        // describe the present moment.
        calendar.setTimeInMillis(entryDate);

        // Example: an entryDate for day D opened at 14:30 gives reminderDayInMillis one day after
        // D, and reminderTimeInMillis = that value + 14 × 3,600,000 + 30 × 60,000, i.e. 52,200,000
        // ms later.
        calendar.add(Calendar.DATE, 1);
        reminderDayInMillis = calendar.getTimeInMillis(); // this is for entry date + 1 day

        // the pickers start from the default reminder day and time shown in the fields
        reminderDateInMillis = reminderDayInMillis;
        iSelectedHour = iCurrentHour;
        iSelectedMinute = iCurrentMinute;

        long curHourInMillis = iCurrentHour * AlarmManager.INTERVAL_HOUR;
        long currentMinInMillis = iCurrentMinute * DateUtils.MINUTE_IN_MILLIS;

        reminderTimeInMillis = reminderDayInMillis + curHourInMillis + currentMinInMillis;

        calendar.setTimeInMillis(reminderTimeInMillis);
        etDate.setText(DateTimeUtils.formatDate(reminderTimeInMillis));
        etTime.setText(DateTimeUtils.formatTime(reminderTimeInMillis));
    }

    /**
     * Find all view by ids
     */
    private void findAllViewByIds() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        etTitle = (MaterialEditText) findViewById(R.id.met_title);
        etContent = (MaterialEditText) findViewById(R.id.met_content);
        etDate = (MaterialEditText) findViewById(R.id.met_date);
        etTime = (MaterialEditText) findViewById(R.id.met_time);
        scPictures = (SwitchCompat) findViewById(R.id.switch_picture);
        llAlarm = (LinearLayout) findViewById(R.id.ll_alarm);
        llPictureAddContainer = (LinearLayout) findViewById(R.id.ll_add_photo);
        ivAddImage = (ImageView) findViewById(R.id.iv_add_pic);
        tvDate = (TextViewRegular) findViewById(R.id.tv_date);
    }

    /**
     * Shows or hides the reminder fields when the switch changes
     */
    private void setSwitchListener() {
        // reminderEnabled mirrors the switch and is stored with the note; whether an alarm is
        // actually scheduled is decided from scPictures.isChecked() at save time.
        scPictures.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llAlarm.setVisibility(View.VISIBLE);
                    reminderEnabled = 1;
                } else {
                    llAlarm.setVisibility(View.GONE);
                    reminderEnabled = 0;
                }
            }
        });
    }

    /**
     * Registers the click listeners
     */
    private void setAllOnClickListener() {
        llPictureAddContainer.setOnClickListener(this);
        etTime.setOnClickListener(this);
        etDate.setOnClickListener(this);
        ivAddImage.setOnClickListener(this);
    }

    /**
     * Click listener
     */
    @Override
    public void onClick(View view) {
        // Dispatches on view id; the date and time fields open their pickers instead of taking
        // typed input.
        switch (view.getId()) {
            case R.id.met_date:
                reminderDatePickerDialog.show();
                break;
            case R.id.met_time:
                timePickerDialog.show();
                break;
            case R.id.ll_add_photo:
                // Both the empty placeholder and the image open the picker; once a picture loads
                // the placeholder is hidden, so tapping the image replaces the picture.
                IPicker.open(PictureNotesAddActivity.this);
                break;
            case R.id.iv_add_pic:
                IPicker.open(PictureNotesAddActivity.this);
                break;
        }
    }

    /**
     * Creates the reminder date picker dialog
     */
    private void setReminderDatePickerDialog() {
        calendar = Calendar.getInstance();
        reminderDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The reminder moment is rebuilt from the new day plus the last selected hour and
                // minute, so picking a date keeps the chosen time.
                calendar.set(year, month, day);
                reminderDateInMillis = DateTimeUtils.getDateInMillis(year, month, day);
                reminderTimeInMillis = reminderDateInMillis + iSelectedHour * AlarmManager.INTERVAL_HOUR + iSelectedMinute * DateUtils.MINUTE_IN_MILLIS;
                etDate.setText(DateTimeUtils.formatDate(year, month, day));
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    /**
     * Creates the reminder time picker dialog
     */
    private void setReminderTimePickerDialog() {
        // The last argument false makes the dialog use a 12-hour clock; it opens at the hour and
        // minute set in initReminderParams.
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourofDay, int minute) {
                iSelectedHour = hourofDay;
                iSelectedMinute = minute;

                // Keeps the chosen reminder day and replaces only the time of day; e.g. hour 9 and
                // minute 5 add 32,400,000 + 300,000 ms to reminderDateInMillis.
                reminderTimeInMillis = reminderDateInMillis + iSelectedHour * AlarmManager.INTERVAL_HOUR + iSelectedMinute * DateUtils.MINUTE_IN_MILLIS;
                etTime.setText(DateTimeUtils.formatTime(reminderTimeInMillis));
            }
        }, iSelectedHour, iSelectedMinute, false);
    }

    /**
     * Creates menu view
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation before leaving, so typed content is not dropped by
        // accident.
        showDiscardConfirmDialog();
    }

    private void showDiscardConfirmDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the positive button closes the activity; the negative one just dismisses
                // the dialog and stays on the form.
                finish();
                dialogInterface.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_discard_message, null);
        dialogBuilder.setView(dialogView);

        dialogBuilder.create().show();
    }

    /**
     * Menu selected item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow finishes at once, without the discard confirmation used for Back.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_save) {
            // On failure nothing is saved and an alert is shown instead.
            if (isAllFieldsValid()) {
                PicNotes picNotes = new PicNotes();
                strTitle = EditTextUtils.getText(etTitle);
                picNotes.setTitle(strTitle);
                strContent = EditTextUtils.getText(etContent);
                picNotes.setContent(strContent);
                picNotes.setEntryDate(entryDate);
                picNotes.setLastUpdate(System.currentTimeMillis());
                picNotes.setPicturePath(strPicPath);
                picNotes.setReminderEnabled(reminderEnabled);
                picNotes.setReminderDateInMillis(reminderDateInMillis);
                picNotes.setReminderTimeInMillis(reminderTimeInMillis);
                // Saving comes before the alarm because getId() is read from the saved row and
                // keys the alarm.
                picNotes.save();
                iCreatedId = picNotes.getId();
                // The alarm is scheduled only while the switch is on; reminder values are still
                // saved when it is off, with reminderEnabled 0.
                if (scPictures.isChecked()) {
                    setPictureAlarm(strTitle, strContent, iCreatedId);
                }
                // Opened from the home screen, the activity starts the list with CLEAR_TOP instead
                // of returning a result; otherwise the caller gets RESULT_OK.
                if (getIntent().getBooleanExtra("is_from_home", false)) {
                    Intent returnIntent = new Intent(this, PictureNotesListActivity.class);
                    returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(returnIntent);
                    finish();
                } else {
                    setResult(Activity.RESULT_OK, new Intent());
                    hideKeyboard();
                    finish();
                }
            } else {
                AlertDialogHelper.showAlert(this, getResources().getString(R.string.attention_text),
                        getResources().getString(R.string.validation_picture_hint), getResources().getString(R.string.common_go_back_text));
            }
        }
        if (id == R.id.action_calender) {
            datePickerDialog.show();
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the entry date picker dialog
     */
    private void setDatePickerDialog() {
        calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                // Only the note's entry date and header text change; the reminder default computed
                // from the first entryDate is not recomputed.
                entryDate = DateTimeUtils.getDateInMillis(year, month, day);
                tvDate.setText(DateTimeUtils.formatDate(year, month, day));
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    /**
     * Enable alarm by setting using PendingIntent
     */
    private void setPictureAlarm(String strTitle, String strContent, int iCreatedId) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(reminderTimeInMillis);

        // The receiver gets the title as "title", the content as "message" and the note id as
        // "unique_notes_id".
        Intent alarmIntent = new Intent(this, PictureNotesReceiver.class);
        alarmIntent.putExtra("title", strTitle);
        alarmIntent.putExtra("message", strContent);
        alarmIntent.putExtra("unique_notes_id", iCreatedId);

        // The note id as request code gives each note its own PendingIntent; FLAG_UPDATE_CURRENT
        // swaps in the new extras if one with that id already exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, iCreatedId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires at the wall-clock moment reminderTimeInMillis and wakes the device if
        // it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Modify tool bar properties
     */
    private void setToolBarProperties() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.picture_notes_add_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Change the color for status bar
     */
    private void changeStatusBarColors() {
        // Setting the status bar color needs API 21 (Lollipop) or later; older versions keep the
        // theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(PictureNotesAddActivity.this, R.color.green_dark));
        }
    }

    /**
     * Validation rules
     */
    private boolean isAllFieldsValid() {
        // Valid only when a picture path exists and at least one of title or content is filled;
        // e.g. empty title, content "x" and a saved path give true, while empty title and empty
        // content give false.
        return !((isContentEmpty() && isTitleEmpty())) && !isPicPathEmpty();
    }

    /**
     * returns true if pic path is empty
     */
    private boolean isPicPathEmpty() {
        // A whitespace-only path also counts as empty.
        return strPicPath == null || strPicPath.trim().isEmpty();
    }

    /**
     * is Title empty
     */
    private boolean isTitleEmpty() {
        return EditTextUtils.isEmpty(etTitle);
    }

    /**
     * is Content empty
     */
    private boolean isContentEmpty() {
        return EditTextUtils.isEmpty(etContent);
    }

    /**
     * Hide the keyboard from the window
     */
    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Init iPicker params
     */
    private void initIpicParams() {
        // The picker is limited to one image with cropping, so onSelected reads only list.get(0).
        IPicker.setLimit(1);
        IPicker.setCropEnable(true);
        IPicker.setOnSelectedListener(new IPicker.OnSelectedListener() {
            @Override
            public void onSelected(List<String> list) {
                try {
                    // Glide decodes asynchronously; strPicPath is set only when onResourceReady
                    // runs, so saving earlier fails validation.
                    Glide.with(getApplicationContext()).load(list.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation transition) {
                            currentAddedBitmap = bitmap;
                            llPictureAddContainer.setVisibility(View.GONE);
                            ivAddImage.setVisibility(View.VISIBLE);
                            ivAddImage.setImageBitmap(bitmap);
                            saveAddedPicture(bitmap);
                        }

                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Registration is guarded so that repeated calls do not register the activity twice;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(IPickerEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Saves the picture to a file and keeps its path
     */
    private void saveAddedPicture(Bitmap bitmap) {
        FileOutputStream out;
        try {
            // The path is assigned before the file is opened, and cleared below if the picture is
            // not written in full, so a note is never saved pointing at a missing or broken file.
            strPicPath = getPicNotesPicFileName();
            out = new FileOutputStream(strPicPath);
            try {
                // Quality 100 is the highest JPEG setting; compress returning false means the file
                // is incomplete, so the path is dropped.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    strPicPath = null;
                }
            } finally {
                // The stream is closed even when compress throws; the outer catch then clears the
                // path.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            strPicPath = null;
        }
    }

    /**
     * Builds the path of a new picture file
     */
    private String getPicNotesPicFileName() {
        // Shared external storage is used when mounted; otherwise the app's private files
        // directory holds the same subfolder.
        String state = Environment.getExternalStorageState();

        File imagesFolder;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            imagesFolder = new File(Environment.getExternalStorageDirectory() + "/BodyMassIndex/Profile/Pics");
        } else {
            imagesFolder = new File(getFilesDir() + "/BodyMassIndex/Profile/Pics");
        }

        if (!imagesFolder.exists()) {
            // mkdirs also creates any missing parent folders.
            imagesFolder.mkdirs();
        }

        String image_file_name;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Each call yields a new file name from UniqueIdGenerator, so a replaced picture is
            // written to a new file rather than overwriting the earlier one.
            image_file_name = Environment.getExternalStorageDirectory() + "/BodyMassIndex/Profile/Pics/IMAGE" + UniqueIdGenerator.generate() + ".jpg";
        } else {
            image_file_name = getFilesDir() + "/BodyMassIndex/Profile/Pics" + "/IMAGE" + UniqueIdGenerator.generate() + ".jpg";
        }
        return image_file_name;
    }
}
