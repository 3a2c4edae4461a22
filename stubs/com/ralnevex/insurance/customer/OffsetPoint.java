// Stand-in for the vendored charting library (com.ralnevex.charting, not served): its point class (a marker's
// offset), shipped under the app's package and name.
package com.ralnevex.insurance.customer;

public class OffsetPoint {
    public float x;
    public float y;

    public OffsetPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
