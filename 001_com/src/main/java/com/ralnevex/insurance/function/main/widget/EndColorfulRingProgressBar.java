/*
 * Puts a round cap on the ring's filled arc: after the base ring is drawn, a dot as wide as the
 * stroke, in the end colour, is drawn where the arc stops.
 */
package com.ralnevex.insurance.function.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ralnevex.widget.progressbar.ColorfulRingProgressBar;

/**
 * The colourful ring with a round end: a dot in the end colour marks where the filled arc stops.
 */
public class EndColorfulRingProgressBar extends ColorfulRingProgressBar {

    private final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EndColorfulRingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (percent <= 0 || arcRect == null) {
            return;
        }
        // The arc stops percent/100 of the sweep past startAngle; e.g. start -90, sweep 360 and
        // percent 25 give 0°, the right side, since Canvas angles run clockwise from three
        // o'clock.
        double angle = Math.toRadians(startAngle + percent * sweepAngle / 100);
        float radius = arcRect.width() / 2f;
        float x = arcRect.centerX() + (float) (radius * Math.cos(angle));
        float y = arcRect.centerY() + (float) (radius * Math.sin(angle));
        endPaint.setColor(fgColorEnd);
        canvas.drawCircle(x, y, strokeWidth / 2f, endPaint);
    }
}
