/*
 * Builds a GradientDrawable filled with one colour; radii holds eight pixel values, one x/y pair
 * per corner, from top-left clockwise.
 */
package com.telvarix;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class DrawableFactory {

    public static Drawable createRoundedDrawable(int bgColor, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(bgColor);
        return drawable;
    }
}
