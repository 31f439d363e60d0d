/*
 * Stand-in for material-intro-screen's intro activity (not served): it shows the added slides
 * one at a time, each with its colour, image, title, message and message button, under back and
 * next controls. Next on the last slide passes it and calls onFinish().
 */
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import agency.tango.materialintroscreen.animations.ViewTranslationWrapper;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {
    private final List<Slide> slides = new ArrayList<>();
    private final List<MessageButtonBehaviour> messageButtons = new ArrayList<>();
    private final ViewTranslationWrapper viewPagerTranslationWrapper = new ViewTranslationWrapper();
    private FrameLayout pageHolder;
    private LinearLayout controls;
    private Button backButton;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pageHolder = new FrameLayout(this);
        root.addView(pageHolder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        controls = new LinearLayout(this);
        backButton = control("Back", -1);
        controls.addView(backButton);
        controls.addView(control("Next", 1));
        root.addView(controls);
        setContentView(root);
    }

    private Button control(String label, final int step) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position + step >= slides.size()) {
                    onFinish();
                } else if (position + step >= 0) {
                    show(position + step);
                }
            }
        });
        return button;
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    public ViewTranslationWrapper getViewPagerTranslationWrapper() {
        return viewPagerTranslationWrapper;
    }

    public void addSlide(Slide slide, MessageButtonBehaviour messageButton) {
        slides.add(slide);
        messageButtons.add(messageButton);
        if (slides.size() == 1) {
            show(0);
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Called when the last slide is passed; the intro ends. */
    public void onFinish() {
        finish();
    }

    private void show(int index) {
        position = index;
        Slide slide = slides.get(index);
        final MessageButtonBehaviour messageButton = messageButtons.get(index);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor));
        ImageView image = new ImageView(this);
        image.setImageResource(slide.image);
        page.addView(image);
        page.addView(text(slide.title, 24));
        page.addView(text(slide.description, 16));
        Button button = new Button(this);
        button.setText(messageButton.label);
        button.setOnClickListener(messageButton.listener);
        page.addView(button);
        controls.setBackgroundColor(ContextCompat.getColor(this, slide.buttonsColor));
        pageHolder.removeAllViews();
        pageHolder.addView(page);
        // The enter translation is called once, with 1, when a page is shown, unlike the library,
        // which calls it repeatedly as the page scrolls in.
        if (viewPagerTranslationWrapper.enterTranslation != null) {
            viewPagerTranslationWrapper.enterTranslation.translate(page, 1f);
        }
    }

    private TextView text(String value, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
