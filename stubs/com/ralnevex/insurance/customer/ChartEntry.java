// Stand-in for the vendored charting library (com.ralnevex.charting, not served): its entry class, shipped
// under the app's package and name. One chart point, x and y.
package com.ralnevex.insurance.customer;

public class ChartEntry {
    private float x;
    private float y;

    public ChartEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public ChartEntry(int x, int y) {
        this((float) x, (float) y);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
