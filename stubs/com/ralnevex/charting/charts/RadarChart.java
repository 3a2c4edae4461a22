// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): a radar (spider web) chart. Draws the web, its background, the value polygon of each data set
// and the x labels.
package com.ralnevex.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.ralnevex.charting.components.XAxis;
import com.ralnevex.charting.components.YAxis;
import com.ralnevex.charting.data.RadarData;
import com.ralnevex.charting.interfaces.datasets.IRadarDataSet;
import com.ralnevex.insurance.customer.DimensionUtils;

/**
 * Draws the outer web polygon, inner rings, one value polygon per data set with values clamped
 * inside the web, and the x labels. It draws nothing when no set has three entries. The stub draws
 * no spokes from the centre, and its web dot, style text and rotation settings are only stored,
 * unlike the library, which draws the spokes and rotates on touch.
 */
public class RadarChart extends Chart<RadarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private boolean rotationEnabled = true;
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = 0xFF7A7A7A;
    private int webColorInner = 0xFF7A7A7A;
    private int webAlpha = 150;
    private int radarBgColor;
    private boolean showRadarBgColor;
    private boolean showWebDot;
    private boolean showStyleText;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public float getWebLineWidth() {
        return webLineWidth;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public float getWebLineWidthInner() {
        return webLineWidthInner;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public int getWebColor() {
        return webColor;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public int getWebColorInner() {
        return webColorInner;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public int getWebAlpha() {
        return webAlpha;
    }

    public void setRadarBgColor(int color) {
        radarBgColor = color;
    }

    public void setIsShowRadarBgColor(boolean show) {
        showRadarBgColor = show;
    }

    public void setIsShowWebDot(boolean show) {
        showWebDot = show;
    }

    public void setIsShowStyleText(boolean show) {
        showStyleText = show;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = 0;
        for (IRadarDataSet set : data.getDataSets()) count = Math.max(count, set.getEntryCount());
        if (count < 3) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - DimensionUtils.convertDpToPixel(24f);
        float min = yAxis.isAxisMinCustom() ? yAxis.getAxisMinimum() : 0f;
        float max = yAxis.isAxisMaxCustom() ? yAxis.getAxisMaximum() : Math.max(data.getYMax(), min + 1f);
        Path web = polygon(cx, cy, radius, count, null, 0f, 1f);
        if (showRadarBgColor) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(radarBgColor);
            canvas.drawPath(web, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(DimensionUtils.convertDpToPixel(webLineWidth));
        canvas.drawPath(web, paint);
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(DimensionUtils.convertDpToPixel(webLineWidthInner));
        int rings = Math.max(1, yAxis.getLabelCount() - 1);
        for (int r = 1; r < rings; r++) {
            canvas.drawPath(polygon(cx, cy, radius * r / rings, count, null, 0f, 1f), paint);
        }
        for (IRadarDataSet set : data.getDataSets()) {
            Path values = polygon(cx, cy, radius, set.getEntryCount(), set, min, max);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(values, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(DimensionUtils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(values, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                double a = Math.toRadians(-90 + 360.0 * i / count);
                float lr = radius + xAxis.getTextSize();
                canvas.drawText(xAxis.getFormattedValue(i), cx + (float) Math.cos(a) * lr,
                        cy + (float) Math.sin(a) * lr + xAxis.getTextSize() / 3f, paint);
            }
        }
    }

    /** The outline with one corner per value (all at full radius when no data set is given). */
    private Path polygon(float cx, float cy, float radius, int count, IRadarDataSet set, float min, float max) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = set == null ? radius : radius * Math.max(0f, Math.min(1f, (set.getEntryForIndex(i).getY() - min) / (max - min)));
            double a = Math.toRadians(-90 + 360.0 * i / count);
            float x = cx + (float) Math.cos(a) * r;
            float y = cy + (float) Math.sin(a) * r;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
