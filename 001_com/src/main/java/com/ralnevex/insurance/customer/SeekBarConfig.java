/*
 * Mutable option bag for a BubbleSeekBar. Setters return this for chaining, and apply hands the
 * whole object to the seek bar's applyConfig. Fields without a setter keep Java defaults (0 or
 * false) unless assigned directly, and the setters alone change nothing on the seek bar.
 */
package com.ralnevex.insurance.customer;

import com.ralnevex.widget.seekbar.BubbleSeekBar;

public class SeekBarConfig {

    public BubbleSeekBar seekBar;

    public float scale;
    public float scaleMin;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public int maxValue;
    public float minValue;

    public boolean dragEnabled;
    public boolean touchable;
    public boolean alwaysShowBubble;

    public int trackColor;
    public int sectionColor;
    public int thumbColor;
    public int textColor;

    public int barWidth;
    public int barHeight;
    public int thumbSize;
    public int thumbRadius;

    public int sectionCount;
    public int stepCount;
    public int labelCount;

    public boolean showLabels;
    public boolean showSections;
    public boolean animated;

    public boolean vertical;
    public boolean reverse;
    public boolean multiLine;

    public int marginTop;

    public SeekBarConfig(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * Overwrites all four sides, so call order matters. setPadding(8).setPaddingTop(16) gives top
     * 16 and the rest 8, while the reverse order leaves all four at 8.
     */
    public SeekBarConfig setPadding(int padding) {
        this.paddingLeft = padding;
        this.paddingTop = padding;
        this.paddingRight = padding;
        this.paddingBottom = padding;
        return this;
    }

    /**
     * scaleMin is tied to scale here, so both end up equal unless scaleMin is assigned afterwards.
     */
    public SeekBarConfig setScale(float scale) {
        this.scale = scale;
        this.scaleMin = scale;
        return this;
    }

    /**
     * sectionColor follows the track colour. No setter changes it separately, so a different
     * section colour needs a direct field write after this call.
     */
    public SeekBarConfig setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        this.sectionColor = trackColor;
        return this;
    }

    public SeekBarConfig setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public SeekBarConfig setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public SeekBarConfig setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public SeekBarConfig setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * No setter turns this back off, so clearing it needs a direct field write.
     */
    public SeekBarConfig setAlwaysShowBubble() {
        this.alwaysShowBubble = true;
        return this;
    }

    /**
     * Nothing reaches the seek bar until this runs.
     */
    public void apply() {
        seekBar.applyConfig(this);
    }

}
