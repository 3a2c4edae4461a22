/*
 * Draws a full background ring, then a coloured arc from the top that covers the progress share of
 * 360 degrees, with the progress value centred as text. setProgress clamps the value and redraws;
 * setStrokeCap changes only the ends of the arc. Sizes are fixed from screen density at
 * construction: a 4dp stroke and 14dp text.
 */
package com.ralnevex.main.function.aicards.healthcheck.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100) and shows the number in
 * its middle.
 */
public class RoundProgressBarWithNumber extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    /**
     * Kept so the arc can be inset by half the stroke, which keeps the whole stroke inside the
     * view bounds.
     */
    private final float strokeWidth;
    private int progress;

    public RoundProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so -5 becomes 0 and 150 becomes 100, and the sweep never passes a
        // full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Round ends on the filled arc (true) or flat ones. */
    public void setStrokeCap(boolean round) {
        ringPaint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the smaller side and is centred along the longer one. For example, at
        // density 1 (stroke 4) a 200x100 view gives the rect 52,2 to 148,98.
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2;
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        arc.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        ringPaint.setColor(Color.parseColor("#E1E1E1"));
        canvas.drawArc(arc, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#1BA2EC"));
        // -90 degrees starts the arc at the top, and each percent sweeps 3.6 degrees, so 25 draws
        // a quarter ring clockwise.
        canvas.drawArc(arc, -90, progress * 3.6f, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs sit vertically centred.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, baseline, textPaint);
    }
}
