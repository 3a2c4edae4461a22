// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): the base of every chart view. It holds the data and the settings and draws simply; no animation.
package com.ralnevex.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevex.charting.animation.Easing;
import com.ralnevex.charting.components.Description;
import com.ralnevex.charting.components.Legend;
import com.ralnevex.charting.components.MarkerView;
import com.ralnevex.charting.data.ChartData;
import com.ralnevex.insurance.customer.ChartBase;
import com.ralnevex.insurance.customer.DimensionUtils;

/**
 * Holds a chart's data and settings, and on each draw either calls drawChart or centres the
 * no-data text. In this stub, onDraw itself draws no description, legend or marker, and the touch,
 * log and drag settings are only stored. notifyDataSetChanged only invalidates. The library draws
 * those parts, handles touch gestures and recomputes ranges when the data changes.
 */
public abstract class Chart<T extends ChartData<?>> extends View implements ChartBase {
    protected T data;
    protected Description description = new Description();
    protected final Legend legend = new Legend();
    protected MarkerView marker;
    protected boolean touchEnabled = true;
    private String noDataText = "No chart data available.";
    private boolean logEnabled;
    private boolean dragDecelerationEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        infoPaint.setColor(0xFFF7BD33);
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(DimensionUtils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    protected boolean hasData() {
        return data != null && data.getDataSetCount() > 0;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDecelerationEnabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    /** Shows the data at once (the stand-in does not animate). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        drawChart(canvas);
    }

    /** Draws the data; called only when there is some. */
    protected abstract void drawChart(Canvas canvas);
}
