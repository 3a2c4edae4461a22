/*
 * Draws a horizontal ProgressBar with its percentage, or text supplied by the caller, centred on
 * it. The text is drawn twice each frame. First it is drawn in textColor across the whole bar.
 * Then it is drawn again in white, clipped to the part covered by the progress, so the text
 * changes color where the fill passes under it. setProgress keeps progressValue and progressText
 * in step with the base class progress.
 */
package com.ralnevex.widget.progressbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ralnevex.widget.R;

/**
 * @description 带文字的进度条
 */

public class DLProgressBar extends ProgressBar {

    public Paint textPaint;
    public Rect textBounds;
    public int textColor;
    /**
     * Text size in pixels. 35 is also the fallback when the attribute is missing.
     */
    public float textSize = 35;
    public String progressText;
    public float progressValue;

    public DLProgressBar(Context context) {
        this(context, null, 0);
    }

    public DLProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLProgressBar, defStyleAttr, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.DLProgressBar_dlp_textsize, 35);
        textColor = typedArray.getColor(R.styleable.DLProgressBar_dlp_textcolor, getResources().getColor(R.color.br_lib_widget_color_646464));
        typedArray.recycle();
        initPaint();
    }

    public final void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // This color is overwritten on every draw: by textColor in drawCenteredText and by white
        // in drawClippedText.
        textPaint.setColor(Color.WHITE);
        textBounds = new Rect();
    }


    private void setTextProgress(int progress) {
        // Takes the percent of getMax and truncates it: progress 37 with max 200 gives 18.5, shown
        // as 18%.
        int percent = (int) ((1f * progress / getMax()) * 100);
        progressText = String.valueOf(percent) + "%";
    }

    private void setTextProgress(String text) {
        progressText = text;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawCenteredText fills textBounds, which drawClippedText then reads to
        // place the white copy at the same spot.
        drawCenteredText(canvas);
        drawClippedText(canvas);
    }

    /**
     * 绘制文字
     *
     * @param canvas 画布
     */
    public final void drawCenteredText(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        // Subtracting the centre of the bounds places the text's visual middle, not its baseline,
        // at the view centre.
        int startX = (getWidth() / 2) - textBounds.centerX();
        int startY = (getHeight() / 2) - textBounds.centerY();
        canvas.drawText(progressText, startX, startY, textPaint);
    }

    @SuppressLint("WrongConstant")
    public final void drawClippedText(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        int startX = (getWidth() / 2) - textBounds.centerX();
        int startY = (getHeight() / 2) - textBounds.centerY();
        // progressValue is taken as out of getMax(). A value of 40 with a max of 100 on a 300 px
        // bar gives a 120 px limit.
        float rightLimit = (progressValue / getMax()) * getMeasuredWidth();
        // Nothing white is drawn while the fill has not yet reached the text's left edge.
        if (rightLimit > startX) {
            canvas.save();
            // The clip starts at the text's left edge and ends at the progress edge, so only the
            // part of the text over the fill is repainted white.
            canvas.clipRect(startX, 0, Math.min(rightLimit, startX + getWidth() * 1.1f), getMeasuredHeight());
            canvas.drawText(progressText, startX, startY, textPaint);
            canvas.restore();
        }
    }

    public synchronized void setProgress(long progress) {
        // Narrowing cast: values beyond the int range wrap around.
        setProgress((int) progress);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Kept as a float so that the division by getMax in drawClippedText is not integer
        // division.
        progressValue = progress;
        setTextProgress(progress);
    }

    public synchronized void setProgressWithText(long progress, String text) {
        // setProgress writes the percentage text first and setTextProgress then overwrites it, so
        // this order must stay.
        setProgress((int) progress);
        setTextProgress(text);
    }
}
