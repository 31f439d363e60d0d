/*
 * Saves a note, a checklist and a picture note whose titles hold "Trip", plus an unrelated
 * "Budget" note, then drives the search screen. An empty search must raise a validation dialog, an
 * unmatched keyword a toast, and "trip" must list the three matches in order with type label,
 * title, entry date and icon. Each row tap is then checked for the edit screen it starts and the
 * extras it carries. The note's intent is also replayed into its edit screen and saved, to prove
 * the reminder survives and its alarm is set.
 */
package com.telsara.notes;

import static com.telsara.notes.Screens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.androidapps.apptools.utils.DateTimeUtils;
import com.telsara.notes.checklist.CheckListEditActivity;
import com.telsara.notes.database.Checklist;
import com.telsara.notes.database.Notes;
import com.telsara.notes.database.PicNotes;
import com.telsara.notes.notes.NotesEditActivity;
import com.telsara.notes.picturenotes.PictureNotesEditActivity;
import com.telsara.notes.search.NotesSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aKeywordFindsEveryKindByTitleAndOpensTheOneTapped() {
        Notes notes = new Notes();
        notes.setTitle("Trip plan");
        notes.setContent("Pack light");
        notes.setEntryDate(day(0));
        notes.setReminderEnabled(1);
        notes.setReminderDateInMillis(day(1));
        // The reminder date is tomorrow's local midnight, and the time is that midnight plus
        // 36000000 ms, which is 10 hours, so 10:00 that day; the alarm check near the end expects
        // this time, not the date.
        notes.setReminderTimeInMillis(day(1) + 36000000L);
        notes.save();
        Checklist checklist = new Checklist();
        checklist.setTitle("Trip list");
        checklist.setItemsList("Tent||Map");
        checklist.setCheckList("0||1");
        checklist.setEntryDate(day(1));
        checklist.setReminderEnabled(1);
        checklist.setReminderTimeInMillis(day(2));
        checklist.save();
        PicNotes picture = new PicNotes();
        picture.setTitle("Trip photo");
        picture.setPicturePath("/pictures/trip.jpg");
        picture.setEntryDate(day(2));
        picture.setReminderEnabled(1);
        picture.setReminderTimeInMillis(day(3));
        picture.save();
        Notes other = new Notes();
        other.setTitle("Budget");
        // No keyword appears in this title, so the row count asserted below proves it is filtered
        // out.
        other.save();

        NotesSearchActivity search = start(NotesSearchActivity.class, new Intent());
        EditText keyword = (EditText) search.findViewById(R.id.et_keyword_name);
        // The keyword is still empty here, so the tap only shows the validation dialog, which must
        // be closed before the next search.
        click(search, R.id.fab_notes_search);
        assertEquals(search.getString(R.string.validation_search_hint), alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        keyword.setText("nothing like it");
        // The keyboard's Done action runs the same search as the button, and the idle call lets
        // the posted toast appear before it is read.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(search.getString(R.string.no_result_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_label).getVisibility());

        // The lowercase keyword matching titles that start with "Trip" shows that the search
        // ignores case.
        keyword.setText("trip");
        click(search, R.id.fab_notes_search);
        ViewGroup rows = (ViewGroup) search.findViewById(R.id.rec_search_notes);
        // texts() joins every visible TextView with '|', so each row contributes its type label,
        // title and formatted entry date, in the order notes, checklist, picture.
        assertEquals(search.getString(R.string.notes_text) + "|Trip plan|" + DateTimeUtils.formatDate(day(0)) + "|"
                + search.getString(R.string.check_list_text) + "|Trip list|" + DateTimeUtils.formatDate(day(1)) + "|"
                + search.getString(R.string.picture_text) + "|Trip photo|" + DateTimeUtils.formatDate(day(2)) + "|", texts(rows));
        int[] icons = {R.drawable.ic_notes, R.drawable.ic_checklist, R.drawable.ic_picture_notes};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) rows.getChildAt(i).findViewById(R.id.iv_notes_type);
            // Robolectric records the resource a drawable was inflated from, which shows the icon
            // the adapter chose for each type.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // nextStarted pops the started intent, so each tap is read right after it happens and the
        // intents do not pile up.
        rows.getChildAt(0).performClick();
        Intent opened = nextStarted();
        assertEquals(NotesEditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(notes.getId(), opened.getIntExtra("id", 0));
        assertEquals("Trip plan", opened.getStringExtra("notes_title"));
        assertEquals("Pack light", opened.getStringExtra("notes_content"));
        // The date extra carries day(1) on its own; the time with its 10 hours is not among the
        // extras checked here.
        assertEquals(day(1), opened.getLongExtra("notes_reminder_date", 0));
        // This must run before the edit screen starts, so that screen opens without a wait dialog
        // in the way of the save menu.
        noAdDue();
        menu(start(NotesEditActivity.class, opened), R.id.action_save);
        assertEquals(1, DataSupport.where("id = ?", "" + notes.getId()).findFirst(Notes.class).getReminderEnabled());
        // The saved alarm fires at the stored reminder time, day(1) plus 10 hours, rather than at
        // the bare date.
        assertEquals(day(1) + 36000000L, alarms().get(0).triggerAtTime);
        rows.getChildAt(1).performClick();
        opened = nextStarted();
        assertEquals(CheckListEditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Tent||Map", opened.getStringExtra("item_list"));
        assertEquals(1, opened.getIntExtra("notes_reminder_enabled", 0));
        // For checklists the reminder is passed as a time only, here day(2), and the item string
        // arrives unchanged.
        assertEquals(day(2), opened.getLongExtra("notes_reminder_time", 0));
        rows.getChildAt(2).performClick();
        opened = nextStarted();
        assertEquals(PictureNotesEditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/pictures/trip.jpg", opened.getStringExtra("picture_path"));
        assertEquals(1, opened.getIntExtra("notes_reminder_enabled", 0));
        assertEquals(day(3), opened.getLongExtra("notes_reminder_time", 0));
    }
}
