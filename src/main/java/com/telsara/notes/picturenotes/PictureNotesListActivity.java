package com.telsara.notes.picturenotes;

import android.content.Intent;
import android.os.Bundle;

import com.telsara.notes.DayListActivity;
import com.telsara.notes.R;
import com.telsara.notes.database.PicNotes;

/**
 * The picture notes of the day picked on the calendar.
 */
public class PictureNotesListActivity extends DayListActivity<PicNotes> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.style.PictureNotesTheme, R.string.picture_notes_text, R.color.green_dark);
    }

    @Override
    protected Class<PicNotes> modelClass() {
        return PicNotes.class;
    }

    @Override
    protected Class<?> addActivityClass() {
        return PictureNotesAddActivity.class;
    }

    @Override
    protected Intent editIntent(PicNotes notes) {
        return new Intent(this, PictureNotesEditActivity.class)
                .putExtra("id", notes.getId())
                .putExtra("entry_date", notes.getEntryDate())
                .putExtra("notes_title", notes.getTitle())
                .putExtra("caption", notes.getContent())
                .putExtra("picture_path", notes.getPicturePath())
                .putExtra("notes_reminder_enabled", notes.getReminderEnabled())
                .putExtra("notes_reminder_date", notes.getReminderDateInMillis())
                .putExtra("notes_reminder_time", notes.getReminderTimeInMillis());
    }

    @Override
    protected String titleOf(PicNotes notes) {
        return notes.getTitle();
    }

    @Override
    protected int reminderEnabledOf(PicNotes notes) {
        return notes.getReminderEnabled();
    }

    @Override
    protected long reminderTimeOf(PicNotes notes) {
        return notes.getReminderTimeInMillis();
    }
}
