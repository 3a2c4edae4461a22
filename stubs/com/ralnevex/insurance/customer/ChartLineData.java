// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the data of a line chart,
// shipped under the app's package and name.
package com.ralnevex.insurance.customer;

import java.util.List;

public class ChartLineData extends AxisChartData<ChartLineStyle> {
    public ChartLineData(List<? extends ChartLineStyle> dataSets) {
        super(dataSets);
    }

    /** The lowest y of all lines. */
    public float minValue() {
        return getYMin();
    }

    /** The highest y of all lines. */
    public float maxValue() {
        return getYMax();
    }

    /** The x of the last (rightmost) point. */
    public float lastValue() {
        return getXMax();
    }
}
