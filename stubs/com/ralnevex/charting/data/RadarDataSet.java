// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): the values of a radar chart with their style.
package com.ralnevex.charting.data;

import com.ralnevex.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * Stores the radar fill, alpha and line settings as plain fields; filling and the highlight circle
 * start off, and alpha starts at 85.
 */
public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    private boolean drawFilled;
    private boolean drawHighlightCircle;
    private float lineWidth = 2.5f;
    private int fillColor = 0xFF8CEAFF;
    private int fillAlpha = 85;

    public RadarDataSet(List<? extends RadarEntry> entries, String label) {
        super(entries, label);
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        drawHighlightCircle = enabled;
    }

    public boolean isDrawHighlightCircleEnabled() {
        return drawHighlightCircle;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }
}
