/*
 * Turns a fired note reminder broadcast into a notification whose tap opens the note editor.
 * onReceive resolves the title and message, falling back to string resources when they are absent
 * or blank. It then loads the Notes row for the id extra and stores everything in fields, which
 * showNotification packs into the click Bundle.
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
import com.telsara.notes.database.Notes;
import com.telsara.notes.notes.NotesEditActivity;

import org.litepal.crud.DataSupport;

public class NotesReceiver extends BroadcastReceiver {

    String title, message;
    int notesId;
    long reminderTime, entryDate, reminderDate;

    @Override
    public void onReceive(Context context, Intent intent) {

        title = intent.getStringExtra("title");
        // Null, empty or whitespace-only extras are replaced by resource strings, so the
        // notification never shows a blank title or message.
        if (title == null || title.trim().isEmpty())
            title = context.getResources().getString(R.string.notes_reminders_text);

        message = intent.getStringExtra("message");
        if (message == null || message.trim().isEmpty())
            message = context.getResources().getString(R.string.notes_reminder_message);

        // The id defaults to 1 when the intent carries no id extra.
        notesId = intent.getIntExtra("unique_notes_id", 1);

        Notes notes = DataSupport.where("id = ?", String.valueOf(notesId)).findFirst(Notes.class);

        // If no row matches, the three dates stay unassigned, but a notification is still posted.
        if(notes != null){

            entryDate = notes.getEntryDate();
            reminderDate = notes.getReminderDateInMillis();
            reminderTime = notes.getReminderTimeInMillis();
        }

            showNotification(context);
    }

    public void showNotification(Context context){

        // Failures while building the notification are printed and ignored, so the broadcast
        // completes either way.
        try {

            Bundle options = new Bundle();
            options.putInt("notes_id", notesId);
            options.putBoolean("from_notification", true);
            options.putString("notes_title", title);
            // The reminder message, not the note's stored content, is what the editor receives as
            // notes_content, because the Notes row's content is never read here.
            options.putString("notes_content", message);
            options.putLong("entry_date", entryDate);
            options.putLong("reminder_time", reminderTime);
            options.putLong("reminder_date", reminderDate);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PugNotification.with(context)
                    .load()
                    .title(title)
                    .message(message)
                    .smallIcon(R.drawable.ic_action_pencil)
                    .largeIcon(R.drawable.flat_reminder_notes)
                    .flags(Notification.DEFAULT_ALL)
                    .click(NotesEditActivity.class, options)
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
