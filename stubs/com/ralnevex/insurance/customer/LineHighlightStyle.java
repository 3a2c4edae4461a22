// Stand-in for the vendored charting library (com.ralnevex.charting, not served): how a line, scatter, candle
// or radar data set draws the lines through its highlighted value, shipped under the app's package and name.
package com.ralnevex.insurance.customer;

import android.graphics.DashPathEffect;

public interface LineHighlightStyle {
    int getHighlightColor();

    float getHighlightLineWidth();

    /** Null for solid lines. */
    DashPathEffect getDashPathEffectHighlight();

    boolean isVerticalHighlightIndicatorEnabled();

    boolean isHorizontalHighlightIndicatorEnabled();
}
