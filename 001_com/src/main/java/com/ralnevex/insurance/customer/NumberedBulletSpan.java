/*
 * Draws a number followed by a period in the leading margin of a span's first line; the value -1
 * means no number, and then an empty string is drawn.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class NumberedBulletSpan implements LeadingMarginSpan {

    /**
     * -1 is the value set by the no-argument constructor, and both methods test for it.
     */
    public final int bulletNumber;

    public NumberedBulletSpan() {
        this.bulletNumber = -1;
    }
    public NumberedBulletSpan(int n) {
        this.bulletNumber = n;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // A numbered span reserves 20 pixels and an unnumbered one 16; for example, new
        // NumberedBulletSpan(3) gets 20 and draws "3.".
        return bulletNumber != -1 ? 20 : 16;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {

        // Draw only at the line where the span starts
        if (((Spanned) text).getSpanStart(this) == start) {
            // The text must be a Spanned or the cast above throws. The paint's style is saved here
            // and restored below, so later drawing with the same paint keeps its style.
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);

            if (bulletNumber != -1) {
                // Display text
                canvas.drawText(bulletNumber + ".", x + dir, baseline, paint);
            } else {
                canvas.drawText("", x + dir, baseline, paint);
            }

            paint.setStyle(style);
        }
    }
}
