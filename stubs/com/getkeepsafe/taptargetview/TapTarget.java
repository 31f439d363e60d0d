/*
 * Stand-in for TapTargetView's target description (the served build needs AndroidX, which cannot
 * sit beside the support library): the view to point out, its texts, colours and sizes.
 */
package com.getkeepsafe.taptargetview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TapTarget {
    final View view;
    final String title;
    final String description;
    int outerCircleColor;
    float outerCircleAlpha = 0.96f;
    int targetCircleColor;
    int titleTextSize = 20;
    int titleTextColor;
    int descriptionTextSize = 18;
    int descriptionTextColor;
    Typeface typeface;
    int dimColor;
    boolean tintTarget = true;
    boolean transparentTarget;
    Drawable icon;
    int targetRadius = 44;

    private TapTarget(View view, String title, String description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, String title, String description) {
        return new TapTarget(view, title, description);
    }

    /** Outer circle colour resource. */
    public TapTarget outerCircleColor(int colorRes) {
        outerCircleColor = colorRes;
        return this;
    }

    /** Outer circle alpha, 0 to 1. */
    public TapTarget outerCircleAlpha(float alpha) {
        outerCircleAlpha = alpha;
        return this;
    }

    /** Target circle colour resource. */
    public TapTarget targetCircleColor(int colorRes) {
        targetCircleColor = colorRes;
        return this;
    }

    /** Title and description colour resource. */
    public TapTarget textColor(int colorRes) {
        titleTextColor = colorRes;
        descriptionTextColor = colorRes;
        return this;
    }

    /** Title colour resource. */
    public TapTarget titleTextColor(int colorRes) {
        titleTextColor = colorRes;
        return this;
    }

    /** Description colour resource. */
    public TapTarget descriptionTextColor(int colorRes) {
        descriptionTextColor = colorRes;
        return this;
    }

    /** Title size in sp. */
    public TapTarget titleTextSize(int sp) {
        titleTextSize = sp;
        return this;
    }

    /** Description size in sp. */
    public TapTarget descriptionTextSize(int sp) {
        descriptionTextSize = sp;
        return this;
    }

    /** Dim colour resource of the screen around the target. */
    public TapTarget dimColor(int colorRes) {
        dimColor = colorRes;
        return this;
    }

    /** Target radius in dp. */
    public TapTarget targetRadius(int dp) {
        targetRadius = dp;
        return this;
    }

    public TapTarget textTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /** Whether to draw a shadow; this stand-in draws none. */
    public TapTarget drawShadow(boolean drawShadow) {
        return this;
    }

    /** Whether a tap outside the target dismisses it; in this stand-in any tap does. */
    public TapTarget cancelable(boolean cancelable) {
        return this;
    }

    /** Whether the icon takes the outer circle's colour. */
    public TapTarget tintTarget(boolean tintTarget) {
        this.tintTarget = tintTarget;
        return this;
    }

    /** Whether the target circle is left unfilled. */
    public TapTarget transparentTarget(boolean transparentTarget) {
        this.transparentTarget = transparentTarget;
        return this;
    }

    public TapTarget icon(Drawable icon) {
        this.icon = icon;
        return this;
    }
}
