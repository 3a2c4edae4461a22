/*
 * Declares getters for paint settings, such as style, stroke width, color, alpha, flags and text
 * size, as Options over Element2.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Paint;

public interface PaintOptions extends Options<Element2> {
    Paint.Style getStyle();

    boolean isAntiAlias();

    float getStrokeWidth();

    int getColor();

    int getAlpha();

    Paint.Style getFillStyle();

    boolean isDither();

    int getFlags();

    int getLevel();

    float getTextSize();
}
