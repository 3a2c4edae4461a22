// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): one line of a line chart with its style.
package com.ralnevex.charting.data;

import android.graphics.DashPathEffect;

import com.ralnevex.insurance.customer.ChartEntry;
import com.ralnevex.insurance.customer.ChartLineStyle;
import com.ralnevex.insurance.customer.ScoreCalculator;

import java.util.List;

/**
 * Keeps one line's style in plain fields; the dash effect and fill formatter have no setter here
 * and stay null, cubic intensity is fixed at 0.2, every entry index gets the single circle colour,
 * and the circle size is twice the radius truncated to int (radius 4 gives 8).
 */
public class LineDataSet extends DataSet<ChartEntry> implements ChartLineStyle {

    public enum Mode {
        LINEAR,
        STEPPED,
        CUBIC_BEZIER,
        HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private float circleRadius = 4f;
    private int circleColor = 0xFF8CEAFF;
    private boolean drawCircles = true;
    private boolean drawFilled = false;
    private int fillColor = 0xFF8CEAFF;
    private int highLightColor = 0xFFBB7373;
    private float highlightLineWidth = 0.5f;
    private boolean drawHorizontalHighlightIndicator = true;
    private DashPathEffect dashPathEffect;
    private ScoreCalculator fillFormatter;

    public LineDataSet(List<? extends ChartEntry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getEntryColor(int index) {
        return circleColor;
    }

    @Override
    public int getCircleSize() {
        return (int) (circleRadius * 2);
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCircles() {
        return drawCircles;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public boolean isDrawFilled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    @Override
    public float getCubicIntensity() {
        return 0.2f;
    }

    @Override
    public boolean isDrawCubic() {
        return mode == Mode.CUBIC_BEZIER || mode == Mode.HORIZONTAL_BEZIER;
    }

    @Override
    public ScoreCalculator getFillFormatter() {
        return fillFormatter;
    }
}
