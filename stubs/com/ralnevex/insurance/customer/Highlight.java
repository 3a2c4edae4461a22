// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the highlighted value of a
// chart, shipped under the app's package and name.
package com.ralnevex.insurance.customer;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
