/*
 * Supplies round dot drawables for a page indicator. The selected and unselected dots share one
 * radius and differ only in fill color, and the base class asks for them whenever it rebuilds its
 * row of dots.
 */
package com.ralnevex.widget.viewpager.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ralnevex.insurance.customer.DensityUtils2;

public class ColorPointHintView extends ShapeHintView {

    public int selectedColor;
    public int normalColor;
    public int radius;

    public ColorPointHintView(Context context, int selectedColor, int normalColor,
                              int radius) {
        super(context);
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        // A radius of 0 falls back to 4dp converted to pixels, so a caller can pass 0 to get the
        // default size.
        this.radius = radius == 0?DensityUtils2.dpToPx(context,4.0F):radius;
    }

    @Override
    public Drawable getSelectedDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(selectedColor);
        // A corner radius of half the side turns the square into a circle; for example, radius 6
        // gives a 12x12 disc.
        gd.setCornerRadius(radius);
        gd.setSize(radius * 2, radius * 2);
        return gd;
    }

    @Override
    public Drawable getNormalDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(normalColor);
        gd.setCornerRadius(radius);
        gd.setSize(radius * 2, radius * 2);
        return gd;
    }
}
