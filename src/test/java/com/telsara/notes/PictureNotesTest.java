/*
 * Drives the picture-note screens under Robolectric. Real image files are placed where the picture
 * picker lists them, and pick() chooses one and waits until the screen shows it. The tests check
 * the database rows, the alarms, and the copied picture files that saving writes under the app's
 * files folder. setUp runs before each test and rebuilds the two sample images, and beach.jpg is
 * also used as the stored path for seeded rows.
 */
package com.telsara.notes;

import static com.telsara.notes.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.liuguangqiang.ipicker.IPickerActivity;
import com.telsara.notes.database.PicNotes;
import com.telsara.notes.picturenotes.PictureNotesAddActivity;
import com.telsara.notes.picturenotes.PictureNotesEditActivity;
import com.telsara.notes.picturenotes.PictureNotesListActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureNotesTest {
    /**
     * The sample JPEG from setUp, used as the picture path of directly stored rows.
     */
    private File beach;

    @Before
    public void setUp() throws Exception {
        noAdDue();
        // Writes two blank images into the public Pictures folder for the picker to list:
        // beach.jpg, a 40×30 JPEG, and cat.png, a 20×20 PNG.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        beach = new File(pictures, "beach.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", beach);
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "cat.png"));
    }

    /**
     * Stores a picture note with caption "<title> caption" and its reminder on, ten hours after
     * the entry date. No alarm is scheduled for it by the test.
     */
    private static PicNotes picture(String title, long entryDate, String path) {
        PicNotes notes = new PicNotes();
        notes.setTitle(title);
        notes.setContent(title + " caption");
        notes.setPicturePath(path);
        notes.setEntryDate(entryDate);
        notes.setReminderEnabled(1);
        notes.setReminderTimeInMillis(entryDate + 36000000L);
        notes.save();
        return notes;
    }

    private static PicNotes stored(int id) {
        return DataSupport.where("id = ?", String.valueOf(id)).findFirst(PicNotes.class);
    }

    /** Taps the picture area, then the named file in the picker, and waits for the picture. */
    private static void pick(final Activity screen, String fileName) throws Exception {
        // Until a picture is chosen, the add-photo area is the tap target; after that, the image
        // itself is.
        screen.findViewById(screen.findViewById(R.id.ll_add_photo).isShown() ? R.id.ll_add_photo : R.id.iv_add_pic).performClick();
        Intent picker = nextStarted();
        assertEquals(IPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Builds the picker from the intent the screen started, so its result flows back as a real
        // pick would.
        IPickerActivity list = Robolectric.buildActivity(IPickerActivity.class, picker).setup().get();
        ListView files = list.getListView();
        for (int i = 0; i < files.getCount(); i++) {
            // Clicks every listed entry whose item equals the file name.
            if (files.getItemAtPosition(i).equals(fileName)) {
                files.performItemClick(null, i, i);
            }
        }
        // Choosing a file must finish the picker.
        assertTrue(list.isFinishing());
        final ImageView image = (ImageView) screen.findViewById(R.id.iv_add_pic);
        // Clearing the drawable first makes the wait see the newly loaded picture rather than one
        // already shown.
        image.setImageDrawable(null);
        await(() -> image.isShown() && image.getDrawable() != null);
    }

    /**
     * JPEG data begins with the bytes FF D8, so reading both identifies the file type whatever its
     * name.
     */
    private static boolean isJpeg(String path) throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    @Test
    public void addingAPictureNoteSavesThePictureAndTheNote() throws Exception {
        PictureNotesAddActivity add = start(PictureNotesAddActivity.class, new Intent().putExtra("is_from_home", true));
        ((EditText) add.findViewById(R.id.met_title)).setText("Holiday");
        // A title alone is refused, because a picture is required.
        menu(add, R.id.action_save);
        assertEquals(add.getString(R.string.validation_picture_hint), alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        // A picture that cannot be written, here because its folder cannot be made, is not kept.
        File folder = new File(add.getFilesDir(), "BodyMassIndex/Profile/Pics");
        folder.getParentFile().mkdirs();
        // A plain file now holds the Pics path, so that folder cannot be created.
        assertTrue(folder.createNewFile());
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "jpg", new File(beach.getParentFile(), "rock.jpg"));
        pick(add, "rock.jpg");
        menu(add, R.id.action_save);
        assertEquals(add.getString(R.string.validation_picture_hint), alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Removing the blocking file lets the next chosen picture be written.
        folder.delete();

        pick(add, "beach.jpg");
        // Once a picture is chosen, the add-photo area is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.ll_add_photo).getVisibility());
        ((EditText) add.findViewById(R.id.met_title)).setText("");
        // A picture with neither title nor content is still refused, but adding content alone then
        // lets it save.
        menu(add, R.id.action_save);
        assertEquals(add.getString(R.string.validation_picture_hint), alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        ((EditText) add.findViewById(R.id.met_content)).setText("At the sea");
        ((SwitchCompat) add.findViewById(R.id.switch_picture)).setChecked(true);
        menu(add, R.id.action_save);
        PicNotes saved = DataSupport.where("content = ?", "At the sea").findFirst(PicNotes.class);
        assertEquals(day(0), saved.getEntryDate());
        // The chosen file is copied as a JPEG named IMAGE… into the app's own folder, rather than
        // being stored under its source path.
        assertTrue(saved.getPicturePath().matches(".*/BodyMassIndex/Profile/Pics/IMAGE.+\\.jpg"));
        assertTrue(isJpeg(saved.getPicturePath()));
        assertEquals(saved.getId(), shadowOf(alarms().get(0).operation).getRequestCode());
        assertEquals(PictureNotesListActivity.class.getName(), nextScreen());
    }

    @Test
    public void theListShowsTheSelectedDaysPictureNotesAndOpensThem() {
        // Sunrise is one day earlier, and pickDay accepts that negative offset.
        PicNotes today = picture("Sunset", day(0), beach.getPath());
        picture("Sunrise", day(-1), beach.getPath());
        PictureNotesListActivity list = start(PictureNotesListActivity.class, new Intent());
        View rows = list.findViewById(R.id.rec_day_list);
        assertTrue(texts(rows).startsWith("Sunset|"));
        assertFalse(texts(rows).contains("Sunrise"));
        pickDay(list, -1);
        assertTrue(texts(rows).startsWith("Sunrise|"));
        pickDay(list, 0);
        ((ViewGroup) rows).getChildAt(0).performClick();
        Intent edit = nextStarted();
        assertEquals(PictureNotesEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(today.getId(), edit.getIntExtra("id", 0));
        // The list passes the content as "caption" and the file path as "picture_path".
        assertEquals("Sunset caption", edit.getStringExtra("caption"));
        assertEquals(beach.getPath(), edit.getStringExtra("picture_path"));
    }

    @Test
    public void editingUpdatesThatNoteAndItsPicture() throws Exception {
        PicNotes kept = picture("Kept", day(0), beach.getPath());
        PicNotes edited = picture("Cat", day(0), beach.getPath());
        // The reminder is turned off in the row itself, so the test can show the switch turning it
        // back on.
        edited.setReminderEnabled(0);
        edited.update(edited.getId());
        PictureNotesEditActivity edit = start(PictureNotesEditActivity.class, new Intent().putExtra("id", edited.getId())
                .putExtra("notes_title", "Cat").putExtra("caption", "Cat caption").putExtra("picture_path", beach.getPath())
                .putExtra("entry_date", day(0)));
        final ImageView image = (ImageView) edit.findViewById(R.id.iv_add_pic);
        // Waits for the stored picture to load before a new one is picked.
        await(() -> image.isShown() && image.getDrawable() != null);
        pick(edit, "cat.png");
        ((EditText) edit.findViewById(R.id.met_title)).setText("My cat");
        ((SwitchCompat) edit.findViewById(R.id.switch_picture)).setChecked(true);
        menu(edit, R.id.action_save);

        PicNotes saved = stored(edited.getId());
        assertEquals("My cat", saved.getTitle());
        assertEquals(1, saved.getReminderEnabled());
        // The picked PNG is saved as a new JPEG copy, not under the original path.
        assertNotEquals(beach.getPath(), saved.getPicturePath());
        assertTrue(isJpeg(saved.getPicturePath()));
        assertEquals("Kept", stored(kept.getId()).getTitle());
        // One alarm exists, the one from this save, because the seeded rows were only stored.
        assertEquals(1, alarms().size());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void theReminderOpensTheNoteWhichCanBeDeleted() throws Exception {
        // Kept must survive the delete of the reminded note.
        PicNotes kept = picture("Kept", day(0), beach.getPath());
        PictureNotesAddActivity add = start(PictureNotesAddActivity.class, new Intent());
        pick(add, "beach.jpg");
        ((EditText) add.findViewById(R.id.met_title)).setText("Beach day");
        ((SwitchCompat) add.findViewById(R.id.switch_picture)).setChecked(true);
        menu(add, R.id.action_save);
        PicNotes saved = DataSupport.where("title = ?", "Beach day").findFirst(PicNotes.class);

        // The notification carries the note title, and its content intent reopens the edit screen.
        Notification notification = fireFirstAlarm();
        assertEquals("Beach day", shadowOf(notification).getContentTitle().toString());
        PictureNotesEditActivity edit = start(PictureNotesEditActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        final ImageView image = (ImageView) edit.findViewById(R.id.iv_add_pic);
        await(() -> image.isShown() && image.getDrawable() != null);
        assertEquals("Beach day", ((EditText) edit.findViewById(R.id.met_title)).getText().toString());

        // Confirming the delete removes the row and its alarm and returns RESULT_OK.
        menu(edit, R.id.action_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(stored(saved.getId()));
        assertNotNull(stored(kept.getId()));
        assertTrue(alarms().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }
}
