// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the content area of a chart
// (inside its offsets), shipped under the app's package and name.
package com.ralnevex.insurance.customer;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();

    public void setContent(RectF rect) {
        content.set(rect);
    }

    public RectF contentRect() {
        return content;
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentRight() {
        return content.right;
    }

    public float contentTop() {
        return content.top;
    }

    public float contentBottom() {
        return content.bottom;
    }

    /** The x of the content's left edge. */
    public float offsetLeft() {
        return content.left;
    }

    /** The x of the content's right edge. */
    public float offsetRight() {
        return content.right;
    }
}
