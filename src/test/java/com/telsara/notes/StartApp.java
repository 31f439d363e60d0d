/*
 * Walks the chain of screen starts that begins with the launcher intent, building each activity in
 * turn and printing what it shows. The app's data directory is filled from the saved folder before
 * the first screen and copied back after the last, so state carries over between manual runs.
 */
package com.telsara.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's application, then its launcher activity and each
 * activity that one starts, printing the texts each screen shows. The app's data is kept in
 * target/app-data between runs; delete that folder for a fresh start. Not part of the test run:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The path is resolved against the working directory once, when the class loads.
     */
    private static final Path SAVED = new File("target/app-data").toPath().toAbsolutePath();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path data = app.getDataDir().toPath();
        // The data is copied in before any activity is built, so the first screen already reads
        // it; with no saved folder nothing is copied and the app starts empty.
        copy(SAVED, data);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
            // Started intents are popped one at a time, so if a screen starts several, the later
            // ones are taken on the following rounds in the order they were started.
            next = shadowOf(app).getNextStartedActivity();
        }
        // Pending SharedPreferences apply() writes are flushed to disk here, so the copy back
        // includes them.
        android.app.QueuedWork.waitToFinish();
        copy(data, SAVED);
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        // Files.walk yields each directory before its contents, so the directory exists before
        // files are copied into it; try-with-resources closes the walk.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    // Existing files are overwritten, while files only in the destination are left
                    // in place.
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
