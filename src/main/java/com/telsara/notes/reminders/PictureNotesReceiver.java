/*
 * Turns a fired picture-note reminder broadcast into a notification whose tap opens the picture
 * note editor. onReceive resolves the title and message, using resource strings when they are
 * absent or blank. It reads the PicNotes row for the id extra, storing its dates and picture path
 * in fields. showNotification packs those fields into the click Bundle, so it depends on onReceive
 * having run first.
 */
package com.telsara.notes.reminders;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.telsara.notes.R;
import com.telsara.notes.database.PicNotes;
import com.telsara.notes.picturenotes.PictureNotesEditActivity;

import org.litepal.crud.DataSupport;

public class PictureNotesReceiver extends BroadcastReceiver {

    String title, message;
    int notesId;
    long reminderTime, entryDate, reminderDate;
    String picturePath;

    @Override
    public void onReceive(Context context, Intent intent) {

        title = intent.getStringExtra("title");
        if (title == null || title.trim().isEmpty())
            title = context.getResources().getString(R.string.picture_reminders_text);

        message = intent.getStringExtra("message");
        if (message == null || message.trim().isEmpty())
            message = context.getResources().getString(R.string.notes_reminder_message);

        // The id falls back to 1 when the intent has no id extra.
        notesId = intent.getIntExtra("unique_notes_id", 1);

        PicNotes notes = DataSupport.where("id = ?", String.valueOf(notesId)).findFirst(PicNotes.class);

        // The dates and picture path are copied only when a row exists. Otherwise the notification
        // still goes out with the fields' current values, which are zero or null on a fresh
        // instance.
        if(notes != null){

            entryDate = notes.getEntryDate();
            reminderDate = notes.getReminderDateInMillis();
            reminderTime = notes.getReminderTimeInMillis();
            picturePath = notes.getPicturePath();
        }

            showNotification(context);
    }

    public void showNotification(Context context){

        // Exceptions are printed and swallowed so a failed notification does not fail the
        // broadcast.
        try {

            Bundle options = new Bundle();
            options.putInt("notes_id", notesId);
            options.putBoolean("from_notification", true);
            options.putString("notes_title", title);
            // notes_content carries the reminder message, not anything read from the PicNotes row.
            options.putString("notes_content", message);
            options.putLong("entry_date", entryDate);
            options.putLong("reminder_time", reminderTime);
            options.putLong("reminder_date", reminderDate);
            // The editor gets the stored path so it can show the picture. The path is null on a
            // fresh instance when no row matched.
            options.putString("picture_path", picturePath);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PugNotification.with(context)
                    .load()
                    .title(title)
                    .message(message)
                    .smallIcon(R.drawable.ic_picture_notes)
                    .largeIcon(R.drawable.flat_reminder_picture)
                    .flags(Notification.DEFAULT_ALL)
                    .click(PictureNotesEditActivity.class, options)
                    .vibrate(new long[]{1000})
                    .sound(alarmSound)
                    .autoCancel(false)
                    .simple()
                    .build();

        }catch (Exception e){

            e.printStackTrace();
        }

    }
}
