package com.telsara.notes.intro;

import agency.tango.materialintroscreen.a_2;
import agency.tango.materialintroscreen.b_2;
import agency.tango.materialintroscreen.e;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsara.notes.R;
import com.telsara.notes.start.StartActivity;

/**
 * Four-slide intro. Only the last slide's button leaves for StartActivity. The other three buttons
 * share one handler and an empty label.
 */
public class IntroActivity extends a_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b();
        // The transformer sets each page view's alpha straight from the float it receives.
        d().a(new agency.tango.materialintroscreen.b.a_2() {
            @Override
            public void a(View view, float v) {
                view.setAlpha(v);
            }
        });
        a(new e().a(R.color.first_slide_background)
                .b(R.color.black_25)
                .c(R.drawable.flat_intro_image_1)
                .a(getResources().getString(R.string.intro_title_page_1))
                .b(getResources().getString(R.string.intro_message_page_1)).a(), new b_2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a("Music Player");
            }
        }, ""));
        a(new e().a(R.color.second_slide_background)
                .b(R.color.black_25)
                .c(R.drawable.flat_intro_image_2)
                .a(getResources().getString(R.string.intro_title_page_2))
                .b(getResources().getString(R.string.intro_message_page_2)).a(), new b_2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a("Music Player");
            }
        }, ""));
        a(new e().a(R.color.green_dark)
                .b(R.color.black_25)
                .c(R.drawable.flat_intro_image_3)
                .a(getResources().getString(R.string.intro_title_page_3))
                .b(getResources().getString(R.string.intro_message_page_3)).a(), new b_2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a("Music Player");
            }
        }, ""));
        a(new e().a(R.color.indigo)
                .b(R.color.black_25)
                .c(R.drawable.flat_intro_image_4)
                .a(getResources().getString(R.string.notes_reminders_text))
                .b(getResources().getString(R.string.intro_message_page_4)).a(), new b_2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK drops the intro from the back stack, so back from
                // StartActivity cannot return to it.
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
    public void e() {
        super.e();
        Intent mainActivity = new Intent(this, StartActivity.class);
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivity);
    }
}
