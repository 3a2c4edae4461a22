// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): the settings every chart part (axis, legend, description, limit line) shares.
package com.ralnevex.charting.components;

import android.graphics.Typeface;

import com.ralnevex.insurance.customer.DimensionUtils;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float xOffset = 5f;
    protected float yOffset = 5f;
    protected Typeface typeface;
    protected float textSize = DimensionUtils.convertDpToPixel(10f);
    protected int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Sets the text size in dp. */
    public void setTextSize(float size) {
        textSize = DimensionUtils.convertDpToPixel(size);
    }

    /** The text size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
