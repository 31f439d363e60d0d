/*
 * Stand-in for TapTargetView (the served build needs AndroidX, which cannot sit beside the
 * support library): over the activity it dims the screen, circles the target view with its icon,
 * and shows the title and description beside it until tapped.
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TapTargetView extends FrameLayout {
    private final TapTarget target;
    private final LinearLayout texts;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] targetCenter = new int[2];

    /** Told when the target view is tapped; by default it dismisses the view. */
    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }
    }

    private TapTargetView(Activity activity, TapTarget target, final Listener listener) {
        super(activity);
        this.target = target;
        setWillNotDraw(false);
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(target.title, target.titleTextSize, target.titleTextColor));
        texts.addView(text(target.description, target.descriptionTextSize, target.descriptionTextColor));
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Any tap on the overlay calls onTargetClick, unlike the library, which calls it only for
        // taps inside the target circle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTargetClick(TapTargetView.this);
            }
        });
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        TapTargetView view = new TapTargetView(activity, target, listener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Removes the view from the screen. */
    public void dismiss(boolean userInitiated) {
        // Removal is immediate and userInitiated is ignored, unlike the library, which animates
        // out and reports the dismissal to its listener.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private TextView text(String value, int sizeSp, int colorRes) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(colorRes == 0 ? Color.WHITE : ContextCompat.getColor(getContext(), colorRes));
        if (target.typeface != null) {
            view.setTypeface(target.typeface);
        }
        return view;
    }

    private int targetRadiusPx() {
        return (int) (target.targetRadius * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        getLocationInWindow(own);
        target.view.getLocationInWindow(targetCenter);
        targetCenter[0] += target.view.getWidth() / 2 - own[0];
        targetCenter[1] += target.view.getHeight() / 2 - own[1];
        int gap = targetRadiusPx() * 2;
        int textTop = targetCenter[1] > getHeight() / 2
                ? Math.max(0, targetCenter[1] - gap - texts.getHeight())
                : targetCenter[1] + gap;
        texts.layout(0, textTop, getWidth(), textTop + texts.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target.dimColor != 0) {
            canvas.drawColor((ContextCompat.getColor(getContext(), target.dimColor) & 0x00FFFFFF) | 0x4D000000);
        }
        int radius = targetRadiusPx();
        paint.setColor(ContextCompat.getColor(getContext(), target.outerCircleColor));
        paint.setAlpha((int) (target.outerCircleAlpha * 255));
        // The outer circle is fixed at four target radii, unlike the library, which sizes it to
        // enclose the text and animates it.
        canvas.drawCircle(targetCenter[0], targetCenter[1], radius * 4, paint);
        if (!target.transparentTarget) {
            paint.setColor(ContextCompat.getColor(getContext(), target.targetCircleColor));
            canvas.drawCircle(targetCenter[0], targetCenter[1], radius, paint);
        }
        if (target.icon != null) {
            int half = radius / 2;
            target.icon.setBounds(targetCenter[0] - half, targetCenter[1] - half, targetCenter[0] + half, targetCenter[1] + half);
            if (target.tintTarget) {
                target.icon.setColorFilter(ContextCompat.getColor(getContext(), target.outerCircleColor), PorterDuff.Mode.SRC_IN);
            }
            target.icon.draw(canvas);
        }
    }
}
