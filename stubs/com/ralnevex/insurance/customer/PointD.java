// Stand-in for the vendored charting library (com.ralnevex.charting, not served): a point in pixels, shipped
// under the app's package and name.
package com.ralnevex.insurance.customer;

public class PointD {
    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
