// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): the settings an x or y axis shares (range, labels, lines, limit lines).
package com.ralnevex.charting.components;

import android.graphics.DashPathEffect;

import com.ralnevex.insurance.customer.AxisValueFormatter;
import com.ralnevex.insurance.customer.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared axis settings; entries stays empty unless a renderer fills it.
 */
public abstract class AxisBase extends ComponentBase {
    private AxisValueFormatter valueFormatter;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int axisLineColor = 0xFF808080;
    private float axisLineWidth = 1f;
    private int gridColor = 0xFF808080;
    private float gridLineWidth = 1f;
    private DashPathEffect gridDashPathEffect;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean customAxisMin;
    private boolean customAxisMax;
    protected float axisMinimum = 0f;
    protected float axisMaximum = 0f;
    private final List<LimitLine> limitLines = new ArrayList<>();
    /** The label values, laid out by the axis renderer. */
    public float[] entries = new float[0];
    public int entryCount;

    public void setValueFormatter(AxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public AxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label text of a value: through the formatter when one is set. */
    public String getFormattedValue(float value) {
        // Without a formatter the value is cut to a whole number, so 2.7 reads 2 and -2.7 reads
        // -2, unlike the library's default formatter, which keeps decimals.
        return valueFormatter != null ? valueFormatter.formatValue(value) : String.valueOf((int) value);
    }

    /** The label text of entry index. */
    public String getFormattedLabel(int index) {
        return index < 0 || index >= entries.length ? "" : getFormattedValue(entries[index]);
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** Sets the axis line width in dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = DimensionUtils.convertDpToPixel(width);
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Sets the grid line width in dp. */
    public void setGridLineWidth(float width) {
        gridLineWidth = DimensionUtils.convertDpToPixel(width);
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    /**
     * The count is stored as given, while the library clamps it to 2..25.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
