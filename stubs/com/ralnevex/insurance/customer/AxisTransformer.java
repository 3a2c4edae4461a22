// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the value-to-pixel transform
// of an axis, shipped under the app's package and name.
package com.ralnevex.insurance.customer;

import android.graphics.Matrix;

public class AxisTransformer {
    protected final Matrix matrix = new Matrix();

    /** Maps x,y value pairs to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        matrix.mapPoints(pts);
    }
}
