// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): one value of a radar chart.
package com.ralnevex.charting.data;

import com.ralnevex.insurance.customer.ChartEntry;

public class RadarEntry extends ChartEntry {
    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
