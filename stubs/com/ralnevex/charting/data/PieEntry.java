// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): one slice of a pie chart.
package com.ralnevex.charting.data;

import com.ralnevex.insurance.customer.ChartEntry;

public class PieEntry extends ChartEntry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
