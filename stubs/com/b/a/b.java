/*
 * Stand-in for TapTargetView's target description (the served build needs AndroidX, which cannot
 * sit beside the support library): the view to point out, its texts, colours and sizes.
 */
package com.b.a;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class b {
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

    private b(View view, String title, String description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static b a(View view, String title, String description) {
        return new b(view, title, description);
    }

    /** Outer circle colour resource. */
    public b a(int colorRes) {
        outerCircleColor = colorRes;
        return this;
    }

    /** Outer circle alpha, 0 to 1. */
    public b a(float alpha) {
        outerCircleAlpha = alpha;
        return this;
    }

    /** Target circle colour resource. */
    public b b(int colorRes) {
        targetCircleColor = colorRes;
        return this;
    }

    /** Title and description colour resource. */
    public b c(int colorRes) {
        titleTextColor = colorRes;
        descriptionTextColor = colorRes;
        return this;
    }

    /** Title colour resource. */
    public b d(int colorRes) {
        titleTextColor = colorRes;
        return this;
    }

    /** Description colour resource. */
    public b e(int colorRes) {
        descriptionTextColor = colorRes;
        return this;
    }

    /** Title size in sp. */
    public b f(int sp) {
        titleTextSize = sp;
        return this;
    }

    /** Description size in sp. */
    public b g(int sp) {
        descriptionTextSize = sp;
        return this;
    }

    /** Dim colour resource of the screen around the target. */
    public b h(int colorRes) {
        dimColor = colorRes;
        return this;
    }

    /** Target radius in dp. */
    public b i(int dp) {
        targetRadius = dp;
        return this;
    }

    public b a(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /** Whether to draw a shadow; this stand-in draws none. */
    public b b(boolean drawShadow) {
        return this;
    }

    /** Whether a tap outside the target dismisses it; in this stand-in any tap does. */
    public b c(boolean cancelable) {
        return this;
    }

    /** Whether the icon takes the outer circle's colour. */
    public b d(boolean tintTarget) {
        this.tintTarget = tintTarget;
        return this;
    }

    /** Whether the target circle is left unfilled. */
    public b a(boolean transparentTarget) {
        this.transparentTarget = transparentTarget;
        return this;
    }

    public b a(Drawable icon) {
        this.icon = icon;
        return this;
    }
}
