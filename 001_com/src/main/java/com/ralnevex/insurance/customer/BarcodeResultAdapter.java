/*
 * Wraps a BarcodeResult so it can be used as a BarcodeResultInfo. Each getter passes straight
 * through to the wrapped result, and getBounds adds an axis-aligned rectangle derived from the
 * result's points.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Point;
import android.graphics.Rect;

public final class BarcodeResultAdapter implements BarcodeResultInfo {

    public final BarcodeResult result;

    @Override
    public final Rect getBounds() {
        Point[] points = result.getPoints();
        // With no points there is nothing to bound, so the method returns null.
        if (points != null) {
            // Each edge starts at the opposite extreme so the first point sets all four. For
            // example, points (3,8) and (10,2) give Rect(3, 2, 10, 8). An empty array leaves left
            // and top at Integer.MAX_VALUE and right and bottom at Integer.MIN_VALUE.
            int left = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int top = Integer.MAX_VALUE;
            int bottom = Integer.MIN_VALUE;
            for (int i = 0; i < points.length; i++) {
                Point point = points[i];
                left = Math.min(left, point.x);
                right = Math.max(right, point.x);
                top = Math.min(top, point.y);
                bottom = Math.max(bottom, point.y);
            }
            return new Rect(left, top, right, bottom);
        }
        return null;
    }

    public BarcodeResultAdapter(BarcodeResult result) {
        this.result = result;
    }

    @Override
    public final int getFormat() {
        return result.getFormat();
    }

    @Override
    public final int getSymbolType() {
        return result.getSymbolType();
    }

    @Override
    public final Point[] getPoints() {
        return result.getPoints();
    }

    @Override
    public final String getText() {
        return result.getText();
    }

    @Override
    public final String getRawValue() {
        return result.getRawValue();
    }
}
