/*
 * Draws a square outline that has rounded corners when full, or a partial outline traced clockwise
 * from the top middle when progress is below 100. setProgress clamps the value and invalidates.
 * onDraw rebuilds the rectangle from the current size on each pass, then either draws the whole
 * rounded shape or walks five straight edge segments, spending the progress as a length along the
 * perimeter.
 */
package com.ralnevex.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded square outline that is drawn along its edge up to the progress (0 to 100, full by
 * default), starting at the top middle.
 */
public class SquareProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress = 100f;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1BA2EC"));
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 150 draws the full outline and -5 draws nothing.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke, so the line, which is centred on the path, stays inside the
        // view.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // Only the full outline has rounded corners; a partial one is built from straight lines
        // with square corners.
        if (progress >= 100f) {
            float r = Math.min(rect.width(), rect.height()) / 8;
            canvas.drawRoundRect(rect, r, r, paint);
            return;
        }
        float perimeter = 2 * (rect.width() + rect.height());
        // For a 100 by 100 rect at progress 30, the perimeter of 400 leaves 120 to spend: the
        // half-top edge (50) is drawn whole, then 70 of the 100-long right edge, and the loop
        // stops.
        float remaining = perimeter * progress / 100f;
        float[][] edges = {
                {rect.centerX(), rect.top, rect.right, rect.top},
                {rect.right, rect.top, rect.right, rect.bottom},
                {rect.right, rect.bottom, rect.left, rect.bottom},
                {rect.left, rect.bottom, rect.left, rect.top},
                {rect.left, rect.top, rect.centerX(), rect.top}};
        for (float[] e : edges) {
            if (remaining <= 0) break;
            float length = Math.abs(e[2] - e[0]) + Math.abs(e[3] - e[1]);
            float part = Math.min(1f, remaining / length);
            canvas.drawLine(e[0], e[1], e[0] + (e[2] - e[0]) * part, e[1] + (e[3] - e[1]) * part, paint);
            remaining -= length;
        }
    }
}
