// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the base of the data
// renderers (the app's AbstractGridRenderer extends it), shipped under the app's package and name.
package com.ralnevex.insurance.customer;

import android.graphics.Paint;

public abstract class BaseDataRenderer {
    protected final ChartAnimation animation;
    protected final ViewPortHandler viewport;
    /** Draws the lines through a highlighted value. */
    protected final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseDataRenderer(ChartAnimation animation, ViewPortHandler viewport) {
        this.animation = animation;
        this.viewport = viewport;
        highlightPaint.setStyle(Paint.Style.STROKE);
    }
}
