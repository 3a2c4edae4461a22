// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the data of a chart with
// axes, shipped under the app's package and name.
package com.ralnevex.insurance.customer;

import com.ralnevex.charting.data.ChartData;

import java.util.List;

public class AxisChartData<T extends DataSetBase<? extends ChartEntry>> extends ChartData<T> {
    public AxisChartData(List<? extends T> dataSets) {
        super(dataSets);
    }
}
