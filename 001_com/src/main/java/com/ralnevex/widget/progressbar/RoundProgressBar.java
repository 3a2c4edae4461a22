/*
 * Draws a circular progress ring with a pause or play icon in the middle. Attribute values are
 * read once in the constructor. After that, progress and max change through synchronized setters
 * that check their input. onDraw paints a full ring in roundColor, then an arc for the progress in
 * roundProgressColor starting at the top, then either two bars or a triangle, chosen by status.
 * The icon paths are built on the first draw that needs them and reused after that.
 */
package com.ralnevex.widget.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevex.widget.R;

/**
 * 圆形进度条
 *
 */
public class RoundProgressBar extends View {

    public Paint paint;
    public int roundColor;
    public int roundProgressColor;
    /**
     * Stroke width of the ring in pixels; defaults to 5.
     */
    public float roundWidth;
    public float suspendWidth;
    public float suspendSpacing;
    public float suspendHeight;
    public float playWidth;
    public float playHeight;
    public float playLeftOffset;


    /**
     * Denominator for the arc sweep. setMax rejects values of 0 or below.
     */
    public int max;
    public int progress;
    public int status = 0;//0 画暂停图标 1 画播放图标

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public Path playPath;
    public Path suspendLeftPath;
    public Path suspendRightPath;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_RoundProgressBar);

        roundColor = mTypedArray.getColor(R.styleable.br_lib_widget_RoundProgressBar_roundColor, 0xFFFF0000);
        roundProgressColor = mTypedArray.getColor(R.styleable.br_lib_widget_RoundProgressBar_roundProgressColor, 0xFF00FF00);
        roundWidth = mTypedArray.getDimension(R.styleable.br_lib_widget_RoundProgressBar_roundWidth, 5);
        playWidth = mTypedArray.getDimension(R.styleable.br_lib_widget_RoundProgressBar_playWidth, 0);
        playHeight = mTypedArray.getDimension(R.styleable.br_lib_widget_RoundProgressBar_playHeight, 0);
        playLeftOffset = mTypedArray.getDimension(R.styleable.br_lib_widget_RoundProgressBar_playLeftOffset, 0);
        suspendWidth = mTypedArray.getDimension(R.styleable.br_lib_widget_RoundProgressBar_suspendWidth, 0);
        suspendHeight = mTypedArray.getDimension(R.styleable.br_lib_widget_RoundProgressBar_suspendHeight, 0);
        suspendSpacing = mTypedArray.getDimension(R.styleable.br_lib_widget_RoundProgressBar_suspendSpacing, 0);
        max = mTypedArray.getInteger(R.styleable.br_lib_widget_RoundProgressBar_max, 100);

        mTypedArray.recycle();
    }

    /**
     * postInvalidate lets this be called off the UI thread. Values other than 0 and 1 leave the
     * icon out.
     */
    public void setStatus(int status) {
        this.status = status;
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Does not redraw; the new max takes effect on the next draw.
     */
    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Negative values throw, and values above max are clamped to max: 150 with max 100 stores 100.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("Progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate schedules the redraw, so progress may be set from a worker thread.
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, for both centre coordinates, so the ring is laid out as if the
        // view were square.
        int center = getWidth() / 2; //获取圆心的x坐标
        //圆的半径= 宽度的一半-圆环宽度的一半
        int radius = (int) (center - roundWidth / 2);
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);
        paint.setStrokeWidth(roundWidth);
        // The progress arc reuses the ring's stroke width, so the two overlap exactly.
        paint.setColor(roundProgressColor);

        RectF rect = new RectF(center - radius, center - radius, center + radius, center + radius);
        paint.setStyle(Paint.Style.STROKE);
        // Starts at -90, which is the top, and sweeps clockwise. The sweep uses integer
        // arithmetic, so progress 1 of max 7 gives 51 degrees, and progress equal to max gives a
        // full 360.
        canvas.drawArc(rect, -90, 360 * progress / max, false, paint);

        switch (status) {
            case 0:
                //画控制按钮(两个矩形)
                paint.setStyle(Paint.Style.FILL);
                // Built only once, so later changes to the view size or the suspend dimensions do
                // not move the bars.
                if (suspendLeftPath == null) {
                    suspendLeftPath = new Path();
                    // The left bar spans x from the centre minus half the spacing minus
                    // suspendWidth, to the centre minus half the spacing. Centre 50, spacing 10
                    // and width 8 give 37 to 45, and the right bar mirrors it at 55 to 63.
                    suspendLeftPath.moveTo(center - suspendSpacing / 2 - suspendWidth, center - suspendHeight / 2);
                    suspendLeftPath.lineTo(center - suspendSpacing / 2, center - suspendHeight / 2);
                    suspendLeftPath.lineTo(center - suspendSpacing / 2, center + suspendHeight / 2);
                    suspendLeftPath.lineTo(center - suspendSpacing / 2 - suspendWidth, center + suspendHeight / 2);
                    suspendLeftPath.close();
                }
                canvas.drawPath(suspendLeftPath, paint);

                if (suspendRightPath == null) {
                    suspendRightPath = new Path();
                    suspendRightPath.moveTo(center + suspendSpacing / 2, center - suspendHeight / 2);
                    suspendRightPath.lineTo(center + suspendSpacing / 2 + suspendWidth, center - suspendHeight / 2);
                    suspendRightPath.lineTo(center + suspendSpacing / 2 + suspendWidth, center + suspendHeight / 2);
                    suspendRightPath.lineTo(center + suspendSpacing / 2, center + suspendHeight / 2);
                    suspendRightPath.close();
                }
                canvas.drawPath(suspendRightPath, paint);
                break;
            case 1:
                //画三角
                paint.setStyle(Paint.Style.FILL);
                // Cached like the pause bars, so it keeps the size from its first draw.
                if (playPath == null) {
                    playPath = new Path();
                    // A triangle with its flat side on the left and its tip on the right, with all
                    // points shifted right by playLeftOffset.
                    playPath.moveTo(center - playWidth / 2 + playLeftOffset, center - playHeight / 2);
                    playPath.lineTo(center + playWidth / 2 + playLeftOffset, center);
                    playPath.lineTo(center - playWidth / 2 + playLeftOffset, center + playHeight / 2);
                    playPath.close();
                }
                canvas.drawPath(playPath, paint);
                break;
        }
    }
}
