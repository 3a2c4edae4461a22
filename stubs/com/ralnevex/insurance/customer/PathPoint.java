// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the entry of a bar data set,
// shipped under the app's package and name (StepSettings describes such a set).
package com.ralnevex.insurance.customer;

public class PathPoint extends ChartEntry {
    public PathPoint(float x, float y) {
        super(x, y);
    }
}
