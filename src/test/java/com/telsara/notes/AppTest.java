package com.telsara.notes;

import static com.telsara.notes.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telsara.notes.ads.AdHelper;
import com.telsara.notes.applications.NotesApplication;
import com.telsara.notes.checklist.CheckListAddActivity;
import com.telsara.notes.checklist.CheckListDetailsActivity;
import com.telsara.notes.intro.IntroActivity;
import com.telsara.notes.intro.SplashActivity;
import com.telsara.notes.notes.NotesAddActivity;
import com.telsara.notes.notes.NotesListActivity;
import com.telsara.notes.picturenotes.PictureNotesAddActivity;
import com.telsara.notes.picturenotes.PictureNotesListActivity;
import com.telsara.notes.search.NotesSearchActivity;
import com.telsara.notes.start.StartActivity;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void firstStartShowsTheIntroAndLaterStartsGoHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NotesApplication);
        start(SplashActivity.class, new Intent());
        Intent intro = nextStarted();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, intro.getFlags() & clearTask);

        start(SplashActivity.class, new Intent());
        assertEquals(StartActivity.class.getName(), nextScreen());
    }

    @Test
    public void introShowsFourSlidesAndLeavesForHome() {
        noAdDue();
        IntroActivity intro = start(IntroActivity.class, new Intent());
        View root = intro.findViewById(android.R.id.content);
        assertTrue(texts(root).contains(intro.getString(R.string.intro_message_page_1)));
        buttons(root).get(0).performClick();
        assertEquals("Music Player", ShadowToast.getTextOfLatestToast());

        for (int slide = 2; slide <= 4; slide++) {
            next(root).performClick();
        }
        assertTrue(texts(root).contains(intro.getString(R.string.intro_message_page_4)));
        Button getStarted = buttons(root).get(0);
        assertEquals(intro.getString(R.string.get_started_text), getStarted.getText().toString());
        getStarted.performClick();
        assertEquals(StartActivity.class.getName(), nextScreen());

        next(root).performClick();
        assertEquals(StartActivity.class.getName(), nextScreen());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void homeReachesEveryArea() {
        noAdDue();
        StartActivity home = start(StartActivity.class, new Intent());
        int[] buttons = {R.id.btn_notes, R.id.btn_check_lists, R.id.btn_picture_notes, R.id.btn_search,
                R.id.btn_add_notes, R.id.btn_add_check_list, R.id.btn_add_picture_notes};
        Class<?>[] screens = {NotesListActivity.class, CheckListDetailsActivity.class, PictureNotesListActivity.class,
                NotesSearchActivity.class, NotesAddActivity.class, CheckListAddActivity.class, PictureNotesAddActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(i >= 4, started.getBooleanExtra("is_from_home", false));
        }
    }

    @Test
    public void adsFollowTheTimeAndCountRules() {
        AdHelper.interstitialRequested = false;
        AdHelper.adCount = -1;
        AdHelper.adInterval = 1;
        AdHelper.lastAdTimeMillis = 0;
        // Due: the screen waits behind a dialog, then asks for an interstitial.
        start(NotesAddActivity.class, new Intent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AdHelper.interstitialRequested);

        // Not due within 67 s: the banner container is used, and hidden when the load fails.
        NotesAddActivity screen = start(NotesAddActivity.class, new Intent());
        LinearLayout banner = (LinearLayout) screen.findViewById(R.id.ll_banner_ad);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());

        // Once requested, every other call is a slot; a slot blocked by the time gap is lost.
        AdHelper.lastAdTimeMillis = 0;
        assertEquals(0, AdHelper.adCount);
        assertTrue(AdHelper.shouldShowAd());
        assertFalse(AdHelper.shouldShowAd());
        assertFalse(AdHelper.shouldShowAd());
        AdHelper.lastAdTimeMillis = 0;
        assertFalse(AdHelper.shouldShowAd());
        assertTrue(AdHelper.shouldShowAd());
    }

    private static Button next(View root) {
        List<Button> all = buttons(root);
        return all.get(all.size() - 1);
    }

    private static List<Button> buttons(View view) {
        List<Button> found = new ArrayList<>();
        if (view instanceof Button && view.isShown()) {
            found.add((Button) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
