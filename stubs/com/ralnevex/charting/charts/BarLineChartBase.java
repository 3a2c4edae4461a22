// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): a chart with x and y axes. Draws grid, labels, limit lines and borders simply, shows a window of
// the x range that can be dragged, and shows the marker at the point nearest a touch. The left axis is
// drawn by the app's YAxisRenderer.
package com.ralnevex.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralnevex.charting.components.XAxis;
import com.ralnevex.charting.components.YAxis;
import com.ralnevex.insurance.customer.AxisChartData;
import com.ralnevex.insurance.customer.AxisTransformer;
import com.ralnevex.insurance.customer.ChartEntry;
import com.ralnevex.insurance.customer.DataSetBase;
import com.ralnevex.insurance.customer.DimensionUtils;
import com.ralnevex.insurance.customer.Highlight;
import com.ralnevex.insurance.customer.ViewPortHandler;
import com.ralnevex.insurance.customer.YAxisRenderer;

public abstract class BarLineChartBase<T extends AxisChartData<?>> extends Chart<T> {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private boolean drawBorders;
    private int borderColor = 0xFF000000;
    private float borderWidth = 1f;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean highlightPerDrag = true;
    private float visibleXRangeMaximum;
    private float viewStartX = Float.NaN;
    private float lastTouchX;
    private Highlight highlight;
    protected final RectF content = new RectF();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final AxisTransformer transformer = new AxisTransformer();
    private final YAxisRenderer leftAxisRenderer = new YAxisRenderer(viewPortHandler, axisLeft, transformer);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** Sets the border width in dp. */
    public void setBorderWidth(float width) {
        borderWidth = DimensionUtils.convertDpToPixel(width);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    /** At most this many x units are visible at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** Moves the visible window so that it starts at the given x (kept inside the data). */
    public void moveViewToX(float x) {
        viewStartX = x;
        invalidate();
    }

    /** Shows the whole x range again. */
    public void fitScreen() {
        viewStartX = Float.NaN;
        visibleXRangeMaximum = 0f;
        highlight = null;
        invalidate();
    }

    @Override
    public void setData(T data) {
        highlight = null;
        super.setData(data);
    }

    public float getXChartMin() {
        return xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : (data != null ? data.getXMin() : 0f);
    }

    public float getXChartMax() {
        return xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : (data != null ? data.getXMax() : 0f);
    }

    protected float yMin() {
        return axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : data.getYMin();
    }

    protected float yMax() {
        float max = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : data.getYMax();
        return max <= yMin() ? yMin() + 1f : max;
    }

    /** The first x of the visible window. */
    protected float lowestVisibleX() {
        float min = getXChartMin();
        float range = getXChartMax() - min;
        if (visibleXRangeMaximum <= 0f || range <= visibleXRangeMaximum || Float.isNaN(viewStartX)) {
            return min;
        }
        return Math.max(min, Math.min(viewStartX, getXChartMax() - visibleXRangeMaximum));
    }

    protected float visibleRange() {
        float range = getXChartMax() - getXChartMin();
        if (visibleXRangeMaximum > 0f && range > visibleXRangeMaximum) {
            range = visibleXRangeMaximum;
        }
        return range <= 0f ? 1f : range;
    }

    protected float pixelX(float x) {
        return content.left + (x - lowestVisibleX()) / visibleRange() * content.width();
    }

    protected float pixelY(float y) {
        return content.bottom - (y - yMin()) / (yMax() - yMin()) * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float pad = DimensionUtils.convertDpToPixel(10f);
        float left = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()
                ? Math.max(axisLeft.getMinWidth(), DimensionUtils.convertDpToPixel(32f)) : pad;
        float bottom = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()
                ? xAxis.getTextSize() + DimensionUtils.convertDpToPixel(8f) : pad;
        content.set(left, pad, getWidth() - pad, getHeight() - bottom);
        viewPortHandler.setContent(content);
        transformer.prepareMatrix(lowestVisibleX(), visibleRange(), yMin(), yMax() - yMin(), content);
        leftAxisRenderer.computeAxis(yMin(), yMax());
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        leftAxisRenderer.renderGridLines(canvas);
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restoreToCount(save);
        leftAxisRenderer.renderAxisLine(canvas);
        leftAxisRenderer.renderAxisLabels(canvas);
        leftAxisRenderer.drawLimitLines(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRect(content, paint);
        }
        drawMarker(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        float step = xAxis.isGranularityEnabled() ? Math.max(xAxis.getGranularity(), 1e-3f) : visibleRange() / 5f;
        float start = lowestVisibleX();
        float first = (float) Math.ceil(start / step) * step;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(xAxis.getTextSize());
        for (float x = first; x <= start + visibleRange() + 1e-3f; x += step) {
            float px = pixelX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(xAxis.getGridLineWidth());
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getFormattedValue(x), px, content.bottom + xAxis.getTextSize() + xAxis.getYOffset(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas);

    private void drawMarker(Canvas canvas) {
        if (marker == null || highlight == null) return;
        marker.draw(canvas, pixelX(highlight.getX()), pixelY(highlight.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                highlightAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && content.width() > 0) {
                    viewStartX = lowestVisibleX() - (event.getX() - lastTouchX) / content.width() * visibleRange();
                    lastTouchX = event.getX();
                }
                if (highlightPerDrag) highlightAt(event.getX());
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Highlights the point nearest the touched x and hands it to the marker. */
    private void highlightAt(float touchX) {
        ChartEntry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            DataSetBase<? extends ChartEntry> set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                ChartEntry e = set.getEntryForIndex(i);
                float distance = Math.abs(pixelX(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) return;
        highlight = new Highlight(best.getX(), best.getY(), bestSet);
        if (marker != null) marker.refreshContent(best, highlight);
        invalidate();
    }
}
