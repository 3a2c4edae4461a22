// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the formatter of axis labels
// and values, shipped under the app's package and name.
package com.ralnevex.insurance.customer;

public abstract class AxisValueFormatter {
    public String formatValue(float value) {
        return String.valueOf(value);
    }
}
