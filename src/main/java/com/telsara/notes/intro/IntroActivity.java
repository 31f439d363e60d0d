/*
 * Shows a four-page first-run introduction built with MaterialIntroScreen, then hands off to
 * StartActivity. onCreate hides the back button, installs an enter translation for page changes
 * and adds the slides in the order they are shown. The last slide's message button and onFinish
 * both launch StartActivity in a fresh task, so Back cannot return to the intro.
 */
package com.telsara.notes.intro;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.MessageButtonBehaviour;
import agency.tango.materialintroscreen.SlideFragmentBuilder;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsara.notes.R;
import com.telsara.notes.start.StartActivity;

public class IntroActivity extends MaterialIntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBackButton();
        // The translation sets each page view's alpha straight from the float it receives.
        getViewPagerTranslationWrapper().setEnterTranslation(new IViewTranslation() {
            @Override
            public void translate(View view, float percentage) {
                view.setAlpha(percentage);
            }
        });
        // The first three slides differ only in colour, image and text; each attaches a message
        // button whose click calls showMessage with the same fixed text and whose label argument
        // is an empty string.
        addSlide(new SlideFragmentBuilder().backgroundColor(R.color.first_slide_background)
                .buttonsColor(R.color.black_25)
                .image(R.drawable.flat_intro_image_1)
                .title(getResources().getString(R.string.intro_title_page_1))
                .description(getResources().getString(R.string.intro_message_page_1)).build(), new MessageButtonBehaviour(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("Music Player");
            }
        }, ""));
        addSlide(new SlideFragmentBuilder().backgroundColor(R.color.second_slide_background)
                .buttonsColor(R.color.black_25)
                .image(R.drawable.flat_intro_image_2)
                .title(getResources().getString(R.string.intro_title_page_2))
                .description(getResources().getString(R.string.intro_message_page_2)).build(), new MessageButtonBehaviour(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("Music Player");
            }
        }, ""));
        addSlide(new SlideFragmentBuilder().backgroundColor(R.color.green_dark)
                .buttonsColor(R.color.black_25)
                .image(R.drawable.flat_intro_image_3)
                .title(getResources().getString(R.string.intro_title_page_3))
                .description(getResources().getString(R.string.intro_message_page_3)).build(), new MessageButtonBehaviour(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("Music Player");
            }
        }, ""));
        // On the final slide, the button labelled with the get-started string is the one that
        // leaves the intro.
        addSlide(new SlideFragmentBuilder().backgroundColor(R.color.indigo)
                .buttonsColor(R.color.black_25)
                .image(R.drawable.flat_intro_image_4)
                .title(getResources().getString(R.string.notes_reminders_text))
                .description(getResources().getString(R.string.intro_message_page_4)).build(), new MessageButtonBehaviour(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK removes the intro from the back stack, so Back from
                // StartActivity exits instead of coming back here.
                Intent mainActivity = new Intent(IntroActivity.this, StartActivity.class);
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainActivity);
            }
        }, getResources().getString(R.string.get_started_text)));
    }

    /**
     * After the superclass call this opens StartActivity, also clearing the task.
     */
    @Override
    public void onFinish() {
        // Both this method and the last slide's button launch StartActivity, so whichever exit the
        // library takes leads to the same screen.
        super.onFinish();
        Intent mainActivity = new Intent(this, StartActivity.class);
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivity);
    }
}
