/*
 * A line-height span that keeps the ascent and moves the descent, giving each line a scaled or
 * fixed height chosen at construction.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class FixedLineHeightSpan implements LineHeightSpan {
    public final Float fontScale;
    public final Integer fixedHeight;
    public FixedLineHeightSpan(Float fontScale) {
        this.fontScale = fontScale;
        this.fixedHeight = null;
    }
    public FixedLineHeightSpan(Integer fixedHeight) {
        this.fixedHeight = fixedHeight;
        this.fontScale = null;
    }
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fmi) {
        // Example: ascent -20 and descent 5 give 25; a scale of 1.2 makes 30 (the compound
        // assignment truncates to int), so descent becomes 10.
        int size = Math.abs(fmi.descent - fmi.ascent);
        if(fontScale != null){
            size *= fontScale;
        }else if(fixedHeight != null){
            size = fixedHeight;
        }
        fmi.descent = fmi.ascent + size;
    }
}
