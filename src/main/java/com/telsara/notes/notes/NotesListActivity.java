package com.telsara.notes.notes;

import android.content.Intent;
import android.os.Bundle;

import com.telsara.notes.DayListActivity;
import com.telsara.notes.R;
import com.telsara.notes.database.Notes;

/**
 * The notes of the day picked on the calendar.
 */
public class NotesListActivity extends DayListActivity<Notes> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.style.NotesTheme, R.string.notes_text, R.color.orange_dark);
    }

    @Override
    protected Class<Notes> modelClass() {
        return Notes.class;
    }

    @Override
    protected Class<?> addActivityClass() {
        return NotesAddActivity.class;
    }

    @Override
    protected Intent editIntent(Notes notes) {
        return new Intent(this, NotesEditActivity.class)
                .putExtra("id", notes.getId())
                .putExtra("entry_date", notes.getEntryDate())
                .putExtra("notes_title", notes.getTitle())
                .putExtra("notes_content", notes.getContent())
                .putExtra("notes_reminder_enabled", notes.getReminderEnabled())
                .putExtra("notes_reminder_date", notes.getReminderDateInMillis())
                .putExtra("notes_reminder_time", notes.getReminderTimeInMillis());
    }

    @Override
    protected String titleOf(Notes notes) {
        return notes.getTitle();
    }

    @Override
    protected int reminderEnabledOf(Notes notes) {
        return notes.getReminderEnabled();
    }

    @Override
    protected long reminderTimeOf(Notes notes) {
        return notes.getReminderTimeInMillis();
    }
}
