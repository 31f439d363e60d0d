/*
 * Edits one saved picture note. onCreate reads the note from the launching intent, which uses
 * different extra keys when opened from a notification than from the note list. It fills the
 * title, caption, entry date, picture and reminder fields, then builds the date and time dialogs
 * from those values. The user can change the text, pick and crop a new picture that is written to
 * a fresh JPEG file, move the entry date, and switch the reminder on, off or to a new time. Saving
 * overwrites the database row by id and returns RESULT_OK; deleting removes the row and cancels
 * its alarm.
 */
package com.telsara.notes.picturenotes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.telsara.notes.intro2.UniqueIdGenerator;
import com.telsara.notes.reminders.PictureNotesReceiver;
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
import org.litepal.crud.DataSupport;

public class PictureNotesEditActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    MaterialEditText etTitle, etContent, etDate, etTime;
    SwitchCompat scPictures;
    LinearLayout llAlarm, llPictureAddContainer;
    ImageView ivAddImage;
    /**
     * Path of the picture stored with the note; savePicture replaces it with a newly written file,
     * and updatePictureNotes persists whatever it holds.
     */
    String strPicPath;
    DatePickerDialog datePickerDialog, reminderDatePickerDialog;
    /**
     * id is the database row id and also the PendingIntent request code for this note's alarm;
     * reminderEnabled is 1 or 0 and mirrors the reminder switch.
     */
    int id, reminderEnabled, iSelectedHour, iSelectedMinute;
    /**
     * reminderTimeInMillis is the full alarm instant, while reminderDateInMillis is the chosen day
     * that the time picker adds hours and minutes to.
     */
    long entryDate, reminderTimeInMillis, reminderDateInMillis;
    Bitmap currentAddedBitmap = null;
    /**
     * Shared by both date dialogs' listeners; initParams, setReminderDatePickerDialog and
     * setDatePickerDialog each reassign it in turn, so it ends up holding the entry date.
     */
    Calendar calendar;
    String strTitle, strContent, strPictureTitle;
    TimePickerDialog timePickerDialog;
    TextViewRegular tvDate;
    /**
     * True when the intent came from a reminder notification; it selects the extra keys in
     * initParams and suppresses ads.
     */
    boolean isFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.PictureNotesTheme);
        setContentView(R.layout.form_picture_add);
        // Views must be looked up first, because initParams writes into tvDate, etTitle and the
        // switch straight away.
        findAllViewByIds();
        // Must run before the dialogs are built, since they read entryDate, reminderTimeInMillis,
        // iSelectedHour and iSelectedMinute.
        initParams();
        setToolBarProperties();
        changeStatusBarColors();
        setAllOnClickListener();
        setSwitchListener();
        // Opens on the reminder's day, or on today when reminderTimeInMillis is 0.
        setReminderDatePickerDialog();
        // This sets the calendar field to the note's entry date, so the entry-date picker opens on
        // that day.
        setDatePickerDialog();
        // Built last, so it opens on the hour and minute that initParams took from the reminder
        // time.
        setReminderTimePickerDialog();
        if (!isFromNotification) {
            loadAds();
        }

    }

    /**
     * When an interstitial is due, a non-cancelable progress dialog is shown for 2200 ms, then
     * dismissed before the interstitial opens; otherwise a banner is placed in ll_banner_ad.
     */
    private void loadAds() {
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
        if (AdHelper.shouldShowAd()) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after the delay, possibly after the user has left the screen, so
                    // failures while dismissing or showing the ad are caught.
                    try {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        AdHelper.showInterstitialAd(getApplicationContext());
                    } catch (final Exception e) {

                    }

                }
            }, 2200);
        } else {
            AdHelper.showBannerAd(getApplicationContext(), adContainer);
        }
    }

    private void initParams() {
        // getExtras returns null when the intent has no extras, so both launch paths must supply
        // at least one extra.
        Bundle bundle = getIntent().getExtras();
        isFromNotification = bundle.getBoolean("from_notification");
        if (isFromNotification) {
            id = bundle.getInt("notes_id");
            strTitle = bundle.getString("notes_title");
            strContent = bundle.getString("notes_content");
            entryDate = bundle.getLong("entry_date");
            tvDate.setText(DateTimeUtils.formatDate(entryDate));
            strPicPath = bundle.getString("picture_path");
            // A note opened from its reminder notification always starts with the reminder
            // switched on.
            reminderEnabled = 1;
            reminderTimeInMillis = bundle.getLong("reminder_time");
            reminderDateInMillis = bundle.getLong("reminder_date");
        } else {
            // Missing extras fall back to id 1 and entry date 1 ms; a missing reminder time falls
            // back to now and a missing reminder date to the start of today.
            id = getIntent().getIntExtra("id", 1);
            strTitle = getIntent().getStringExtra("notes_title");
            strContent = getIntent().getStringExtra("caption");
            entryDate = getIntent().getLongExtra("entry_date", 1);
            tvDate.setText(DateTimeUtils.formatDate(entryDate));
            strPicPath = getIntent().getStringExtra("picture_path");
            reminderEnabled = getIntent().getIntExtra("notes_reminder_enabled", 0);
            reminderTimeInMillis = getIntent().getLongExtra("notes_reminder_time", DateTimeUtils.getCurrentTimeInMillis());
            reminderDateInMillis = getIntent().getLongExtra("notes_reminder_date", DateTimeUtils.getCurrentDateInMillis());
        }

        // The empty add-photo box stays hidden because an existing note already has a picture,
        // shown in ivAddImage instead.
        llPictureAddContainer.setVisibility(View.GONE);
        setSavedPic();
        initIpicParams();
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(entryDate);
        etTitle.setText(strTitle);
        etContent.setText(strContent);
        // Hour and minute come from the stored reminder time; for example, 14:30 sets
        // iSelectedHour to 14 and iSelectedMinute to 30, and the time picker opens there.
        Calendar reminderCalendar = new GregorianCalendar();
        reminderCalendar.setTimeInMillis(reminderTimeInMillis);
        iSelectedHour = reminderCalendar.get(Calendar.HOUR_OF_DAY);
        iSelectedMinute = reminderCalendar.get(Calendar.MINUTE);
        // Runs after the switch listener is set? No: it runs before setSwitchListener, so checking
        // the switch here does not pass through the listener; reminderEnabled is already 1 in that
        // case.
        initReminderParams();
    }

    private void setSavedPic() {
        // Glide loads asynchronously, so the image appears only when onResourceReady runs; if the
        // load fails, ivAddImage keeps its layout state.
        try {
            Glide.with(getApplicationContext())
                    .load(strPicPath)
                    .asBitmap()
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap avatar, GlideAnimation transition) {
                            ivAddImage.setImageBitmap(avatar);
                            ivAddImage.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    private void initReminderParams() {
        // Only the enabled case is handled; when disabled, the switch and the alarm row keep their
        // layout defaults.
        if (reminderEnabled == 1) {
            scPictures.setChecked(true);
            llAlarm.setVisibility(View.VISIBLE);
            etDate.setText(DateTimeUtils.formatDate(reminderTimeInMillis));
            etTime.setText(DateTimeUtils.formatTime(reminderTimeInMillis));
        }
    }

    /**
     * Hiding the alarm fields keeps their values; reminderEnabled mirrors the switch, which decides
     * whether an alarm is scheduled on save.
     */
    private void setSwitchListener() {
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
     * The stored reminderEnabled follows the switch, which also controls whether a new alarm is
     * set.
     */
    private void updatePictureNotes() {
        // A fresh object carrying the same id, so update(id) replaces the stored columns for that
        // row rather than inserting a new one.
        PicNotes pictureNotes = new PicNotes();
        pictureNotes.setId(id);
        strPictureTitle = EditTextUtils.getText(etTitle);
        strContent = EditTextUtils.getText(etContent);
        pictureNotes.setContent(EditTextUtils.getText(etContent));
        pictureNotes.setTitle(strPictureTitle);
        pictureNotes.setPicturePath(strPicPath);
        pictureNotes.setEntryDate(entryDate);
        pictureNotes.setReminderEnabled(reminderEnabled);
        pictureNotes.setReminderDateInMillis(reminderDateInMillis);
        pictureNotes.setReminderTimeInMillis(reminderTimeInMillis);

        // Overwrites the row with this id using the current field values, including the picture
        // path replaced by savePicture.
        pictureNotes.update(id);
        // The old alarm is always cancelled first, so turning the switch off removes it and
        // turning it on never leaves two alarms for one note.
        cancelReminder(id);
        if (scPictures.isChecked()) {
            scheduleReminder(strPictureTitle, strContent);
        }
        // An empty result intent; RESULT_OK alone tells the caller the note changed.
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        hideKeyboard();
        finish();
    }

    private void scheduleReminder(String title, String content) {

        // A local calendar that shadows the field; it turns reminderTimeInMillis back into the
        // same instant for AlarmManager.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(reminderTimeInMillis);
        Intent intent = new Intent(this, PictureNotesReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("message", content);
        intent.putExtra("unique_notes_id", id);
        // Request code id gives each note its own alarm slot, and FLAG_UPDATE_CURRENT puts the new
        // title and message into an existing matching PendingIntent.
        PendingIntent sender = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP treats the time as wall-clock milliseconds and wakes the device when it
        // fires.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

    }

    /**
     * Matching a PendingIntent ignores extras, so this bare intent with the same receiver and
     * request code finds the one set in scheduleReminder.
     */
    private void cancelReminder(int id) {
        try {
            Intent intent = new Intent(this, PictureNotesReceiver.class);
            PendingIntent sender = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setAllOnClickListener() {
        llPictureAddContainer.setOnClickListener(this);
        etTime.setOnClickListener(this);
        etDate.setOnClickListener(this);
        ivAddImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The entry-date dialog is not opened here; it opens from the calendar menu item in
        // onOptionsItemSelected.
        switch (v.getId()) {
            case R.id.met_date:
                reminderDatePickerDialog.show();
                break;
            case R.id.met_time:
                timePickerDialog.show();
                break;
            // The empty add box and the shown picture both open the picker, which is limited to
            // one cropped image in initIpicParams.
            case R.id.ll_add_photo:
                IPicker.open(this);
                break;
            case R.id.iv_add_pic:
                IPicker.open(this);
                break;
        }
    }

    private void setDatePickerDialog() {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(entryDate);
        datePickerDialog = new android.app.DatePickerDialog(PictureNotesEditActivity.this, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Updates the shared calendar field as well as entryDate, which updatePictureNotes
                // saves; the reminder is not affected.
                calendar.set(year, monthOfYear, dayOfMonth);
                entryDate = DateTimeUtils.getDateInMillis(year, monthOfYear, dayOfMonth);
                tvDate.setText(DateTimeUtils.formatDate(year, monthOfYear, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    private void setReminderDatePickerDialog() {
        calendar = Calendar.getInstance();
        if (reminderTimeInMillis != 0) {
            calendar.setTimeInMillis(reminderTimeInMillis);
        }
        reminderDatePickerDialog = new android.app.DatePickerDialog(PictureNotesEditActivity.this, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                // Choosing a day resets the alarm to that day plus the kept hour and minute; for
                // example, at 14:30 this adds 50,400,000 + 1,800,000 = 52,200,000 ms.
                reminderDateInMillis = DateTimeUtils.getDateInMillis(year, monthOfYear, dayOfMonth);
                // reminder fires on the chosen day at the previously selected hour and minute
                reminderTimeInMillis = reminderDateInMillis + (1000 * 60 * 60 * iSelectedHour) + (1000 * 60 * iSelectedMinute);
                etDate.setText(DateTimeUtils.formatDate(year, monthOfYear, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

    }

    private void setReminderTimePickerDialog() {
        timePickerDialog = new TimePickerDialog(PictureNotesEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                iSelectedHour = hourOfDay;
                iSelectedMinute = minute;
                // Uses the day last stored in reminderDateInMillis, so choosing 08:05 adds
                // 28,800,000 + 300,000 = 29,100,000 ms to that day.
                reminderTimeInMillis = reminderDateInMillis + (1000 * 60 * 60 * hourOfDay) + (1000 * 60 * minute);
                etTime.setText(DateTimeUtils.formatTime(reminderTimeInMillis));
            }
        }, iSelectedHour, iSelectedMinute, false);
    }

    @Override
    public void onBackPressed() {
        // Back always asks first; the toolbar home button in onOptionsItemSelected finishes
        // without asking.
        showDiscardConfirmDialog();
    }

    private void showDiscardConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Leaves without saving and sets no result, so the caller gets the default
                // RESULT_CANCELED.
                PictureNotesEditActivity.this.finish();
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
        View view = inflater.inflate(R.layout.dialog_discard_message, null);
        builder.setView(view);
        builder.create().show();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The item checks are separate ifs and each falls through to the super call at the end.
        if (itemId == android.R.id.home) {
            finish();
        }
        if (itemId == R.id.action_save) {
            // Only a non-empty title is required; the caption, picture and reminder are not
            // checked.
            if (isAllFieldsValid()) {
                updatePictureNotes();
            } else {
                AlertDialogHelper.showAlert(PictureNotesEditActivity.this, getResources().getString(R.string.attention_text),
                        getResources().getString(R.string.validation_picture_hint),
                        getResources().getString(R.string.common_go_back_text));
            }
        }
        if (itemId == R.id.action_delete) {
            showDeleteConfirmDialog();
        }
        if (itemId == R.id.action_calender) {
            datePickerDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the note this screen was opened with, from the list or from a notification.
     */
    private void deleteNotes() {
        // LitePal deletes the PicNotes row whose id matches; the picture file on disk is left in
        // place.
        DataSupport.delete(PicNotes.class, id);
    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The alarm is cancelled with the same id as the row, so a deleted note cannot
                // raise a notification later.
                deleteNotes();
                cancelReminder(id);
                dialog.dismiss();
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_delete_confirm, null);
        builder.setView(view);
        builder.create().show();
    }

    private void setToolBarProperties() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.picture_notes_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    @TargetApi(21)
    private void changeStatusBarColors() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_dark));
        }
    }

    private boolean isAllFieldsValid() {
        // Only the title check exists now; further checks would each clear this flag.
        boolean isAllFieldsValid = true;
        if (isTitleEmpty()) {
            isAllFieldsValid = false;
        }
        return isAllFieldsValid;
    }

    private boolean isTitleEmpty() {
        return EditTextUtils.isEmpty(etTitle);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a window token from a focused view; when nothing has focus, the keyboard is
        // left as is.
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initIpicParams() {

        // One picture per note, with cropping turned on before any picker is opened.
        IPicker.setLimit(1);
        IPicker.setCropEnable(true);

        IPicker.setOnSelectedListener(new IPicker.OnSelectedListener() {
            @Override
            public void onSelected(List<String> paths) {
                try {
                    // Only the first path is used; an empty list throws here and is caught below,
                    // leaving the picture unchanged.
                    String imageLoc = paths.get(0);
                    Glide.with(getApplicationContext())
                            .load(imageLoc)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap avatar, GlideAnimation transition) {
                                    currentAddedBitmap = avatar;
                                    // Hides the empty add box and shows the chosen bitmap in place
                                    // of the old picture.
                                    llPictureAddContainer.setVisibility(View.GONE);
                                    ivAddImage.setVisibility(View.VISIBLE);
                                    ivAddImage.setImageBitmap(currentAddedBitmap);
                                    // The cropped bitmap is written to a new file and strPicPath
                                    // points to it once written; the database row changes only on
                                    // save.
                                    savePicture(currentAddedBitmap);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // EventBus rejects a second register of the same subscriber, so the check keeps repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(IPickerEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initIpicParams so the bus does not keep a reference to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void savePicture(Bitmap bitmap) {
        // Kept so the note can fall back to its previous picture when the new file cannot be
        // written.
        String savedPicPath = strPicPath;
        try {

            // strPicPath is replaced before writing and set back to the previous picture if the
            // new one is not written in full.
            strPicPath = getPicNotesPicFileName();
            FileOutputStream out = new FileOutputStream(strPicPath);
            try {
                // JPEG at quality 100; compress returns false when the bitmap could not be written
                // to the stream.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    strPicPath = savedPicPath;
                }
            } finally {
                // Closing in finally releases the file even when compress throws.
                out.close();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            strPicPath = savedPicPath;
        }
    }

    private String getPicNotesPicFileName() {

        // Read once so the directory created here and the returned path use the same storage root.
        String state = Environment.getExternalStorageState();

        File mediaStorageDir;

        // External storage is used only when mounted; otherwise the app's private files directory
        // holds the pictures.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mediaStorageDir = new File(
                    Environment.getExternalStorageDirectory() + "/BodyMassIndex/Profile/Pics");
        } else {
            mediaStorageDir = new File(
                    getFilesDir() + "/BodyMassIndex/Profile/Pics");
        }

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // Each call produces a new IMAGE name from UniqueIdGenerator, so a newly picked picture is
        // written to its own file.
        return Environment.MEDIA_MOUNTED.equals(state) ? Environment.getExternalStorageDirectory()
                + "/BodyMassIndex/Profile/Pics/IMAGE" + UniqueIdGenerator.generate() + ".jpg"
                : getFilesDir()
                + "/BodyMassIndex/Profile/Pics/IMAGE"
                + UniqueIdGenerator.generate() + ".jpg";

    }
}
