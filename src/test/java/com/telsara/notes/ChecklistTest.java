/*
 * Drives the checklist screens under Robolectric against the LitePal database. Records are seeded
 * directly, screens are started and tapped through the shared Screens helpers, and the stored
 * rows, started intents, alarms and notifications are then checked. A checklist keeps its items
 * and their checked states as two parallel strings joined by "||", so "Milk||Eggs" with "0||1"
 * means Milk unchecked and Eggs checked. Several steps check that the two strings stay aligned
 * after adds, deletes and toggles.
 */
package com.telsara.notes;

import static com.telsara.notes.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.androidapps.apptools.utils.DateTimeUtils;
import com.telsara.notes.checklist.CheckListAddActivity;
import com.telsara.notes.checklist.CheckListDetailsActivity;
import com.telsara.notes.checklist.CheckListEditActivity;
import com.telsara.notes.database.Checklist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    @Before
    public void setUp() {
        noAdDue();
    }

    /**
     * Stores a checklist with its reminder switched on for ten hours after the entry date
     * (36,000,000 ms is 10 × 3,600,000). Only the row is saved, so the test itself schedules no
     * alarm for it.
     */
    private static Checklist checklist(String title, long entryDate, String items, String states) {
        Checklist checklist = new Checklist();
        checklist.setTitle(title);
        checklist.setEntryDate(entryDate);
        checklist.setItemsList(items);
        checklist.setCheckList(states);
        checklist.setReminderEnabled(1);
        checklist.setReminderTimeInMillis(entryDate + 36000000L);
        checklist.save();
        return checklist;
    }

    /**
     * Looks a checklist up by id and yields null once the row is gone, which the delete checks
     * rely on.
     */
    private static Checklist stored(int id) {
        return DataSupport.where("id = ?", String.valueOf(id)).findFirst(Checklist.class);
    }

    /**
     * Adds one item through the add-item dialog: the floating button opens it, the text goes into
     * its title field, and the positive button confirms it.
     */
    private static void addItem(Activity screen, String text) {
        click(screen, R.id.fab_add_check_list_item);
        ((EditText) dialog().findViewById(R.id.et_title)).setText(text);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Returns the item row at a position among the list's attached child views, so positions shift
     * after a row is deleted.
     */
    private static View row(Activity screen, int position) {
        return ((ViewGroup) screen.findViewById(R.id.rec_check_list_item)).getChildAt(position);
    }

    @Test
    public void theDaysChecklistsAreListedAndOpened() {
        // Only Shopping falls on day(0), and Packing, on the next day, must stay out of the first
        // listing.
        Checklist today = checklist("Shopping", day(0), "Milk||Eggs", "0||1");
        checklist("Packing", day(1), "Tent", "0");
        CheckListDetailsActivity list = start(CheckListDetailsActivity.class, new Intent());
        View rows = list.findViewById(R.id.rec_check_list);
        // The row shows the title, then the item count; the count is 2 here because "Milk||Eggs"
        // splits into two items.
        assertTrue(texts(rows).startsWith("Shopping|2 " + list.getString(R.string.items_text) + "|"));
        assertFalse(texts(rows).contains("Packing"));

        pickDay(list, 1);
        assertTrue(texts(rows).startsWith("Packing|1 "));
        // Day 3 has no checklist, so the empty-day label must be visible.
        pickDay(list, 3);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_checklist_label).getVisibility());
        click(list, R.id.fab_add_check_list);
        Intent add = nextStarted();
        // The add screen learns the selected day through the "entry_date" extra.
        assertEquals(day(3), add.getLongExtra("entry_date", 0));
        // Stores a row as the add screen would, then returns RESULT_OK so the list reloads day 3
        // and shows it.
        checklist("Chores", day(3), "Dishes", "0");
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(texts(rows), texts(rows).startsWith("Chores|"));

        // Back on day 0, tapping the first row opens the edit screen with that record's id and
        // both joined strings.
        pickDay(list, 0);
        ((ViewGroup) rows).getChildAt(0).performClick();
        Intent edit = nextStarted();
        assertEquals(CheckListEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(today.getId(), edit.getIntExtra("id", 0));
        assertEquals("Milk||Eggs", edit.getStringExtra("item_list"));
        assertEquals("0||1", edit.getStringExtra("checked_list"));
    }

    @Test
    public void addingJoinsTheItemsAndTheirStatesInStep() {
        CheckListAddActivity add = start(CheckListAddActivity.class, new Intent().putExtra("is_from_home", true));
        View decor = add.getWindow().getDecorView();
        // A start with "is_from_home" shows the intro hint, and tapping the decor view's last
        // child dismisses it.
        assertTrue(texts(decor).contains(add.getString(R.string.check_list_intro_hint)));
        ((ViewGroup) decor).getChildAt(((ViewGroup) decor).getChildCount() - 1).performClick();
        assertFalse(texts(decor).contains(add.getString(R.string.check_list_intro_hint)));

        ((EditText) add.findViewById(R.id.met_title)).setText("Shopping");
        // A title alone is refused, because a checklist also needs at least one item.
        menu(add, R.id.action_save);
        assertEquals(add.getString(R.string.validation_checklist_hint), alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        addItem(add, "Milk");
        // "Eggs||Ham" is stored as "EggsHam", since a separator inside an item would split it in
        // two. Row 1 (EggsHam) is then checked and row 0 (Milk) deleted, leaving "EggsHam||Bread"
        // with states "1||0".
        addItem(add, "Eggs||Ham");
        addItem(add, "Bread");
        row(add, 1).findViewById(R.id.cb_check_list).performClick();
        // A checked row gets a background behind its description.
        assertNotNull(row(add, 1).findViewById(R.id.tv_check_list_description).getBackground());
        row(add, 0).findViewById(R.id.iv_checklist_delete).performClick();
        // Lets the deletion reach the list before the reminder is set.
        idle();
        ((SwitchCompat) add.findViewById(R.id.switch_check_list)).setChecked(true);
        click(add, R.id.met_time);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:30 is 9.5 × 3,600,000 = 34,200,000 ms after the start of the day.
        timePicker.updateTime(9, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        menu(add, R.id.action_save);

        Checklist saved = DataSupport.where("title = ?", "Shopping").findFirst(Checklist.class);
        assertEquals("EggsHam||Bread", saved.getItemsList());
        assertEquals("1||0", saved.getCheckList());
        // The expected reminder is 9:30 on day(1), not on day(0), as this assertion fixes.
        assertEquals(day(1) + 34200000L, saved.getReminderTimeInMillis());
        // The alarm's PendingIntent uses the record id as its request code, which ties each alarm
        // to one row.
        assertEquals(saved.getId(), shadowOf(alarms().get(0).operation).getRequestCode());
        assertEquals(CheckListDetailsActivity.class.getName(), nextScreen());

        // A second start without the extra does not show the intro hint again. Its item without a
        // title is refused with the same hint.
        CheckListAddActivity again = start(CheckListAddActivity.class, new Intent());
        assertFalse(texts(again.getWindow().getDecorView()).contains(again.getString(R.string.check_list_intro_hint)));
        addItem(again, "Tea");
        menu(again, R.id.action_save);
        assertEquals(again.getString(R.string.validation_checklist_hint), alertMessage());
    }

    @Test
    public void editingUpdatesOrDeletesThatChecklistAndItsAlarm() {
        // Kept must come through the edit and delete of the other checklist untouched.
        Checklist kept = checklist("Kept", day(0), "One", "0");
        Checklist edited = checklist("Shopping", day(0), "Milk||Eggs", "0||1");
        Intent intent = new Intent().putExtra("id", edited.getId()).putExtra("entry_date", day(0))
                .putExtra("notes_title", "Shopping").putExtra("item_list", "Milk||Eggs").putExtra("checked_list", "0||1")
                .putExtra("notes_reminder_enabled", 1).putExtra("notes_reminder_time", edited.getReminderTimeInMillis());
        CheckListEditActivity edit = start(CheckListEditActivity.class, intent);
        // The screen rebuilds its rows from the intent's joined strings: two rows, with Eggs
        // checked from "0||1".
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.rec_check_list_item)).getAdapter().getItemCount());
        assertTrue(((CheckBox) row(edit, 1).findViewById(R.id.cb_check_list)).isChecked());
        addItem(edit, "Tea");
        // Adding Tea unchecked and then checking Milk turns "0||1" into "1||1||0", so each state
        // follows its item.
        row(edit, 0).findViewById(R.id.cb_check_list).performClick();
        click(edit, R.id.met_time);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        menu(edit, R.id.action_save);
        assertEquals(day(0) + 34200000L, stored(edited.getId()).getReminderTimeInMillis());
        assertEquals("Milk||Eggs||Tea", stored(edited.getId()).getItemsList());
        assertEquals("1||1||0", stored(edited.getId()).getCheckList());
        assertEquals("One", stored(kept.getId()).getItemsList());
        // One alarm exists after saving, and it belongs to the edited checklist; Kept was only
        // stored directly.
        assertEquals(1, alarms().size());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The same intent opens a fresh screen for deletion. Confirming removes that row and its
        // alarm, shows a toast and leaves Kept.
        CheckListEditActivity delete = start(CheckListEditActivity.class, intent);
        menu(delete, R.id.action_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(stored(edited.getId()));
        assertNotNull(stored(kept.getId()));
        assertTrue(alarms().isEmpty());
        assertEquals(delete.getString(R.string.checklist_deleted_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReminderNotificationOpensTheChecklist() throws Exception {
        CheckListAddActivity add = start(CheckListAddActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.met_title)).setText("Packing");
        addItem(add, "Tent");
        addItem(add, "Stove");
        ((SwitchCompat) add.findViewById(R.id.switch_check_list)).setChecked(true);
        // The time shown by default is kept, and only the date changes; month 0 is January in the
        // date picker.
        String shownTime = ((EditText) add.findViewById(R.id.met_time)).getText().toString();
        click(add, R.id.met_date);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2030, 0, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        menu(add, R.id.action_save);
        long reminder = DataSupport.where("title = ?", "Packing").findFirst(Checklist.class).getReminderTimeInMillis();
        // The stored reminder joins the picked date with the time that was on screen.
        assertEquals("15 Jan 2030 " + shownTime, DateTimeUtils.formatDate(reminder) + " " + DateTimeUtils.formatTime(reminder));

        // The notification is titled with the checklist, and its content intent reopens the edit
        // screen.
        Notification notification = fireFirstAlarm();
        assertEquals("Packing", shadowOf(notification).getContentTitle().toString());
        CheckListEditActivity edit = start(CheckListEditActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        // After collapsing runs of "|" and dropping the first character, only the two item names
        // remain, in order.
        assertEquals("Tent|Stove|", texts(edit.findViewById(R.id.rec_check_list_item)).replaceAll("\\|+", "|").substring(1));
    }
}
