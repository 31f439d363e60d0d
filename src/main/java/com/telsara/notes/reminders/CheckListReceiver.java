/*
 * Turns a fired checklist reminder broadcast into a status-bar notification whose tap reopens the
 * checklist editor. onReceive fills the instance fields from the intent extras and from the
 * Checklist row with the matching id. showNotification then reads those same fields to build the
 * click Bundle, so the fields must be set before it is called. Title and message fall back to
 * string resources when their extras are absent or blank.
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
import com.telsara.notes.checklist.CheckListEditActivity;
import com.telsara.notes.database.Checklist;

import org.litepal.crud.DataSupport;

public class CheckListReceiver extends BroadcastReceiver {

    String title, message;
    int notesId;
    String checkedList, itemList;
    long entryDate;
    long reminderTime, reminderDate;

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing, empty or whitespace-only title is replaced by the checklist reminder text.
        // The message below follows the same rule, falling back to the generic reminder message.
        title = intent.getStringExtra("title");
        if (title == null || title.trim().isEmpty())
            title = context.getResources().getString(R.string.check_list_reminders_text);

        message = intent.getStringExtra("message");
        if (message == null || message.trim().isEmpty())
            message = context.getResources().getString(R.string.notes_reminder_message);

        // Without the extra, id 1 is used. The lookup below passes it to the query as a string
        // argument.
        notesId = intent.getIntExtra("unique_notes_id", 1);

        Checklist checklist = DataSupport.where("id = ?", String.valueOf(notesId)).findFirst(Checklist.class);

        // When no row has this id, the dates and lists are not assigned here. The notification is
        // still posted, carrying whatever values the fields already hold, which is zero or null on
        // a fresh instance.
        if(checklist != null) {

            entryDate = checklist.getEntryDate();
            reminderDate = checklist.getReminderDateInMillis();
            reminderTime = checklist.getReminderTimeInMillis();
            checkedList = checklist.getCheckList();
            itemList = checklist.getItemsList();
        }

            showNotification(context);
    }

    public void showNotification(Context context){

        // Any exception while building the notification is printed and swallowed, so onReceive
        // still returns normally.
        try {

            // These keys are what the checklist editor receives when the notification is tapped.
            // from_notification is always true here, and the checked and item lists travel as the
            // stored strings.
            Bundle options = new Bundle();
            options.putInt("notes_id", notesId);
            options.putBoolean("from_notification", true);
            options.putString("notes_title", title);
            options.putLong("entry_date", entryDate);
            options.putLong("reminder_time", reminderTime);
            options.putLong("reminder_date", reminderDate);
            options.putString("checked_list", checkedList);
            options.putString("item_list", itemList);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PugNotification.with(context)
                    .load()
                    .title(title)
                    .message(message)
                    .smallIcon(R.drawable.ic_checklist)
                    .largeIcon(R.drawable.flat_reminder_checklist)
                    .flags(Notification.DEFAULT_ALL)
                    .click(CheckListEditActivity.class, options)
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
