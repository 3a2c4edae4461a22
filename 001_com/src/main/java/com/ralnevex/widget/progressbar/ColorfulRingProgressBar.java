/*
 * Draws a ring-shaped progress indicator made of three parts: a background arc spanning sweepAngle
 * degrees from startAngle, a foreground arc over percent of that span painted with a sweep
 * gradient, and a dot at the arc's starting point. The constructor reads the values from XML
 * attributes. initPaints then builds the paints and folds out-of-range values. onSizeChanged
 * derives the arc rectangle, the gradient centre and the dot position from the view size, and
 * onDraw only reads these fields. Each setter updates a field, rebuilds whichever derived value
 * depends on it, and calls refresh to redraw.
 */
package com.ralnevex.widget.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevex.widget.R;
import com.ralnevex.insurance.customer.DensityUtils2;

public class ColorfulRingProgressBar extends View {

    /**
     * Gradient stops that match gradientColors. They are built in initPaints from the folded
     * sweepAngle.
     */
    public float[] gradientPositions;
    /**
     * Holds three entries: the start color, then the end color twice. The gradient therefore runs
     * from start to end over the swept part and holds the end color for the rest of the turn.
     */
    public int[] gradientColors;
    public int bgColor;
    public int pointColor;
    public int fgColorStart, fgColorEnd;
    public float strokeWidth;
    public float pointRadius;
    public float startAngle;
    public float sweepAngle;
    /**
     * Foreground amount in the range 0 to 100, measured as a share of sweepAngle, not of a full
     * turn.
     */
    public float percent;
    public Paint ringPaint;
    public Paint pointPaint;
    public SweepGradient sweepGradient;
    public RectF arcRect;
    public float centerX, centerY;
    public float pointX, pointY;


    public ColorfulRingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.br_lib_widget_ColorfulRingProgressBar,
                0, 0);
        try {
            bgColor = attributes.getColor(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpBgColor, 0xFFE1E1E1);
            pointColor = attributes.getColor(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpPointColor, 0xFFE1E1E1);
            fgColorEnd = attributes.getColor(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpFgColorEnd, 0xFFFF4800);
            fgColorStart = attributes.getColor(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpFgColorStart, 0xFFFFE400);
            percent = attributes.getFloat(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpPercent, 0);
            startAngle = attributes.getFloat(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpStartAngle, 0);
            sweepAngle = attributes.getFloat(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpSweepAngle, 360);

            // Defaults to 21 dp converted through DensityUtils2.dpToPxRounded. The value is used
            // both as the paint's stroke width and as the inset of the arc rectangle.
            strokeWidth = attributes.getDimensionPixelSize(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpStrokeWidth, DensityUtils2.dpToPxRounded(context, 21));
            // Defaults to 0, in which case the dot is drawn with zero radius.
            pointRadius = attributes.getDimensionPixelSize(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpPointRadius, 0);
        } finally {
            attributes.recycle();
        }

        // Must run after the attributes are read, because it copies strokeWidth, pointColor and
        // the foreground colors into the paints and gradient arrays.
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clearing the shader first makes the background arc use the flat bgColor rather than the
        // gradient left over from the previous frame.
        ringPaint.setShader(null);
        ringPaint.setColor(bgColor);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, ringPaint);

        // setColor above also set the paint alpha from bgColor. Resetting it to opaque keeps a
        // translucent background color from fading the gradient arc.
        ringPaint.setAlpha(255);
        ringPaint.setShader(sweepGradient);
        // The sweep is a share of sweepAngle: percent 40 with sweepAngle 270 draws 108 degrees.
        canvas.drawArc(arcRect, startAngle, percent * sweepAngle / 100, false, ringPaint);

        canvas.drawCircle(pointX, pointY, pointRadius, pointPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // getWidth and getHeight already return the new size here, so the rectangle matches w and
        // h.
        updateArcRect();

        centerX = (w >> 1);
        centerY = (h >> 1);
        updateShader();

        // Side of the square that fits inside the padding, less twice the stroke width. This
        // equals the shorter side of arcRect.
        int size = Math.min(w - getPaddingLeft() - getPaddingRight() - (int) strokeWidth * 2, h - getPaddingTop() - getPaddingBottom() - (int) strokeWidth * 2);//控件边长
        double radius = size / 2;
        // Places the dot on the arc's circle at startAngle. For a 200 by 200 view with no padding
        // and stroke 20, size is 160 and radius is 80, so startAngle 0 gives pointX 20 + 80 * 2 =
        // 180 and pointY 20 + 80 = 100, which is the right end of arcRect.
        pointX = (float) ((getPaddingLeft() + strokeWidth) + radius * (1 + Math.cos(startAngle * Math.PI / 180)));
        pointY = (float) ((getPaddingTop() + strokeWidth) + radius * (1 + Math.sin(startAngle * Math.PI / 180)));

    }

    public void setFgColorEnd(int fgColorEnd) {
        this.fgColorEnd = fgColorEnd;
        // Rebuilding the colors and the shader makes the new end color show on the next draw; the
        // stop positions are left unchanged.
        gradientColors = new int[]{fgColorStart, fgColorEnd, fgColorEnd};
        updateShader();
        refresh();
    }

    public void setFgColorStart(int fgColorStart) {
        this.fgColorStart = fgColorStart;
        // Same rebuild as for the end color, with the new start color at stop 0.
        gradientColors = new int[]{fgColorStart, fgColorEnd, fgColorEnd};
        updateShader();
        refresh();
    }

    /**
     * Stored exactly as given. The folding into 0 to 100 done in initPaints does not apply to
     * values set here.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        refresh();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        // Re-runs the size handler with the current size, so the dot position and the gradient
        // rotation, both derived from startAngle, are recomputed.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        refresh();
    }

    /**
     * Updates the paint and the arc rectangle. The dot position is recomputed only in
     * onSizeChanged.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        ringPaint.setStrokeWidth(strokeWidth);
        updateArcRect();
        refresh();
    }

    /**
     * Same as setStrokeWidth, but takes dp and converts them through DensityUtils2.dpToPxRounded.
     */
    public void setStrokeWidthDp(float strokeWidthDp) {
        this.strokeWidth = DensityUtils2.dpToPxRounded(getContext(), strokeWidthDp);
        ringPaint.setStrokeWidth(strokeWidth);
        updateArcRect();
        refresh();
    }

    public int getFgColorEnd() {
        return this.fgColorEnd;
    }

    public int getFgColorStart() {
        return this.fgColorStart;
    }

    public float getPercent() {
        return this.percent;
    }

    public float getStartAngle() {
        return this.startAngle;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }


    /**
     * Builds the padded content area shrunk by strokeWidth on every side. The stroke is centred on
     * the arc path, so with stroke 20 the ring's outer edge sits 10 px inside the padding.
     */
    public final void updateArcRect() {
        //控件可以绘制的区域的宽高,去除padding值 和 去除圆环宽度值
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingBottom() - getPaddingTop();


        arcRect = new RectF(
                getPaddingLeft() + strokeWidth, getPaddingTop() + strokeWidth,
                getPaddingLeft() + width - strokeWidth, getPaddingTop() + height - strokeWidth
        );
    }

    public final void updateShader() {
        // Centred on the view centre set in onSizeChanged. Before the first size change, centerX
        // and centerY are 0.
        sweepGradient = new SweepGradient(
                centerX,
                centerY,
                gradientColors,
                gradientPositions
        );

        Matrix gradientMatrix = new Matrix();
        // Turns the gradient's zero angle to 10 degrees before startAngle, so the start color sits
        // just behind where the arc begins.
        gradientMatrix.setRotate(startAngle - 10, getMeasuredWidth() >> 1, getMeasuredHeight() >> 1);
        sweepGradient.setLocalMatrix(gradientMatrix);
    }

    /**
     * invalidate schedules a redraw, and requestLayout also asks for a new layout pass.
     */
    public void refresh() {
        invalidate();
        requestLayout();
    }

    public final void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);//设置抗锯齿
        ringPaint.setStyle(Paint.Style.STROKE);//设置非填充
        ringPaint.setStrokeWidth(strokeWidth);//设置笔宽
        // Round caps extend each arc end by half the stroke width.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角



        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);

        gradientColors = new int[]{fgColorStart, fgColorEnd, fgColorEnd};
        // Out-of-range XML values are folded: 150 becomes 50 and -30 becomes 30, while 100 stays
        // 100.
        if (percent < 0 || percent > 100) {
            percent = Math.abs(percent) % 100;
        }
        // The sweep is folded the same way: 450 becomes 90, and -90 becomes 90.
        if (sweepAngle < 0 || sweepAngle > 360) {
            sweepAngle = Math.abs(sweepAngle) % 360;
        }
        // This uses sweepAngle after it is normalized above: 270 gives stops 0, 0.75, 1.
        gradientPositions = new float[]{0, (float) sweepAngle / 360, 1};
    }
}
