/*
 * Drives the plain-note screens under Robolectric and checks them against the LitePal database.
 * The tests cover adding, with its validation and discard prompt; listing by selected day; editing
 * and deleting; and the reminder path, from the alarm to the notification to the edit screen. Rows
 * are seeded directly or saved through the screens, and the results are read back from the
 * database, the alarm manager shadow and the started intents.
 */
package com.telsara.notes;

import static com.telsara.notes.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import com.telsara.notes.database.Notes;
import com.telsara.notes.notes.NotesAddActivity;
import com.telsara.notes.notes.NotesEditActivity;
import com.telsara.notes.notes.NotesListActivity;
import com.telsara.notes.reminders.NotesReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void setUp() {
        noAdDue();
    }

    /**
     * Stores a note with content "<title> content" and a reminder time ten hours after the entry
     * date, with the enabled flag as given. Only the row is saved, so the test itself schedules no
     * alarm for it.
     */
    private static Notes note(String title, long entryDate, int reminderEnabled) {
        Notes notes = new Notes();
        notes.setTitle(title);
        notes.setContent(title + " content");
        notes.setEntryDate(entryDate);
        notes.setReminderEnabled(reminderEnabled);
        notes.setReminderTimeInMillis(entryDate + 36000000L);
        notes.save();
        return notes;
    }

    @Test
    public void addingANoteSavesItSetsItsReminderAndOpensTheList() {
        // No "entry_date" extra is passed, so the saved note takes day(0) as its date.
        NotesAddActivity add = start(NotesAddActivity.class, new Intent().putExtra("is_from_home", true));
        ((EditText) add.findViewById(R.id.met_title)).setText("Groceries");
        ((SwitchCompat) add.findViewById(R.id.switch_notes)).setChecked(true);
        menu(add, R.id.action_save);

        Notes saved = DataSupport.where("title = ?", "Groceries").findFirst(Notes.class);
        assertEquals(day(0), saved.getEntryDate());
        assertEquals(1, saved.getReminderEnabled());
        // With the switch on, the alarm fires at the stored reminder time, uses the note id as its
        // request code, and targets NotesReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(saved.getReminderTimeInMillis(), alarm.triggerAtTime);
        assertEquals(saved.getId(), shadowOf(alarm.operation).getRequestCode());
        assertEquals(NotesReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Started from home, saving opens the list and finishes the add screen.
        assertEquals(NotesListActivity.class.getName(), nextScreen());
        assertTrue(add.isFinishing());
    }

    @Test
    public void addingChecksTheFormAndAsksBeforeDiscarding() {
        NotesAddActivity add = start(NotesAddActivity.class, new Intent());
        // With title and content both empty, saving shows the alert and stores nothing.
        menu(add, R.id.action_save);
        assertEquals(add.getString(R.string.validation_alert_text), alertMessage());
        assertNull(DataSupport.where("id > ?", "0").findFirst(Notes.class));
        answer(DialogInterface.BUTTON_POSITIVE);

        ((EditText) add.findViewById(R.id.met_content)).setText("Only content");
        // Content alone is enough to save, and with the switch left off no alarm is set.
        menu(add, R.id.action_save);
        assertNotNull(DataSupport.where("content = ?", "Only content").findFirst(Notes.class));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(alarms().isEmpty());

        // Pressing back asks before discarding: the negative answer keeps the screen open, and the
        // positive one finishes it.
        NotesAddActivity other = start(NotesAddActivity.class, new Intent());
        other.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(other.isFinishing());
        other.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void theListShowsTheSelectedDaysNotesAndOpensThem() {
        // Only the first note is on day(0), so the second one must not be listed at first.
        Notes today = note("Today note", day(0), 1);
        note("Tomorrow note", day(1), 0);
        NotesListActivity list = start(NotesListActivity.class, new Intent());
        View rows = list.findViewById(R.id.rec_day_list);
        assertTrue(texts(rows).startsWith("Today note|"));
        assertFalse(texts(rows).contains("Tomorrow note"));

        pickDay(list, 1);
        assertEquals("Tomorrow note|", texts(rows));
        // Day 2 has no notes, so the empty-day label shows and the list is gone.
        pickDay(list, 2);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_day_label).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
        click(list, R.id.fab_add);
        // The add intent carries the selected day, here day(2).
        Intent add = nextStarted();
        assertEquals(NotesAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(day(2), add.getLongExtra("entry_date", 0));
        // Stores a note on day 2 as the add screen would, then reports RESULT_OK so the list
        // reloads.
        note("Added note", day(2), 0);
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("Added note|", texts(rows));

        // Tapping the first row of day 0 passes the note's id, content and reminder time to the
        // edit screen.
        pickDay(list, 0);
        ((android.view.ViewGroup) rows).getChildAt(0).performClick();
        Intent edit = nextStarted();
        assertEquals(NotesEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(today.getId(), edit.getIntExtra("id", 0));
        assertEquals("Today note content", edit.getStringExtra("notes_content"));
        assertEquals(today.getReminderTimeInMillis(), edit.getLongExtra("notes_reminder_time", 0));
    }

    @Test
    public void editingUpdatesOrDeletesThatNoteAndItsAlarm() {
        // Kept must survive both the edit and the delete of the other note.
        Notes kept = note("Kept", day(0), 0);
        Notes edited = note("Old title", day(0), 1);
        // The edit screen is filled from these extras, not read back from the database.
        Intent intent = new Intent().putExtra("id", edited.getId()).putExtra("entry_date", day(0))
                .putExtra("notes_title", "Old title").putExtra("notes_content", "Old title content")
                .putExtra("notes_reminder_enabled", 1).putExtra("notes_reminder_time", edited.getReminderTimeInMillis());
        NotesEditActivity edit = start(NotesEditActivity.class, intent);
        assertEquals("Old title", ((EditText) edit.findViewById(R.id.met_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.met_title)).setText("New title");
        // Saving updates only the row with the passed id, and leaves one alarm, for the edited
        // note.
        menu(edit, R.id.action_save);
        assertEquals("New title", DataSupport.where("id = ?", "" + edited.getId()).findFirst(Notes.class).getTitle());
        assertEquals("Kept", DataSupport.where("id = ?", "" + kept.getId()).findFirst(Notes.class).getTitle());
        assertEquals(1, alarms().size());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Clearing both title and content fails validation on edit too. Delete then removes the
        // row and its alarm after confirmation.
        NotesEditActivity delete = start(NotesEditActivity.class, intent);
        ((SwitchCompat) delete.findViewById(R.id.switch_notes)).setChecked(false);
        ((EditText) delete.findViewById(R.id.met_content)).setText("");
        ((EditText) delete.findViewById(R.id.met_title)).setText("");
        menu(delete, R.id.action_save);
        assertEquals(delete.getString(R.string.validation_alert_text), alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        menu(delete, R.id.action_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(DataSupport.where("id = ?", "" + edited.getId()).findFirst(Notes.class));
        assertNotNull(DataSupport.where("id = ?", "" + kept.getId()).findFirst(Notes.class));
        assertTrue(alarms().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
    }

    @Test
    public void theReminderNotificationOpensTheNote() throws Exception {
        NotesAddActivity add = start(NotesAddActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.met_title)).setText("Call the bank");
        ((EditText) add.findViewById(R.id.met_content)).setText("Before noon");
        ((SwitchCompat) add.findViewById(R.id.switch_notes)).setChecked(true);
        menu(add, R.id.action_save);
        Notes saved = DataSupport.where("title = ?", "Call the bank").findFirst(Notes.class);

        Notification notification = fireFirstAlarm();
        assertEquals("Call the bank", shadowOf(notification).getContentTitle().toString());
        assertEquals("Before noon", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent carries the note id under "notes_id".
        assertEquals(saved.getId(), tap.getIntExtra("notes_id", 0));

        // Opened from the notification, the screen shows the content with the reminder switch on.
        NotesEditActivity edit = start(NotesEditActivity.class, tap);
        assertEquals("Before noon", ((EditText) edit.findViewById(R.id.met_content)).getText().toString());
        assertTrue(((SwitchCompat) edit.findViewById(R.id.switch_notes)).isChecked());
        // The banner container must have no children on this path.
        assertEquals(0, ((android.view.ViewGroup) edit.findViewById(R.id.ll_banner_ad)).getChildCount());
    }
}
