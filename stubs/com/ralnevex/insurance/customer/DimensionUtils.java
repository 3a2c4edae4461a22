// Stand-in for the vendored charting library (com.ralnevex.charting, not served): its size helpers, shipped
// under the app's package and name.
package com.ralnevex.insurance.customer;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(int px) {
        return px / density();
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }
}
