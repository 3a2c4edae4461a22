// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the value-to-pixel transform
// of an axis, shipped under the app's package and name.
package com.ralnevex.insurance.customer;

import android.graphics.Matrix;
import android.graphics.RectF;

public class AxisTransformer {
    protected final Matrix matrix = new Matrix();

    /** Maps the value range (x from xMin over xRange, y from yMin over yRange) onto the content rect. */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange, RectF content) {
        matrix.reset();
        matrix.postTranslate(-xMin, -yMin);
        matrix.postScale(content.width() / xRange, -content.height() / yRange);
        matrix.postTranslate(content.left, content.bottom);
    }

    /** Maps x,y value pairs to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        matrix.mapPoints(pts);
    }

    public PointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new PointD(pts[0], pts[1]);
    }
}
