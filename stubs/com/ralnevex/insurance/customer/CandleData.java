// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the data of a candle-stick
// chart, shipped under the app's package and name.
package com.ralnevex.insurance.customer;

import java.util.List;

public class CandleData extends AxisChartData<DataSetBase<? extends ChartEntry>> {
    public CandleData(List<? extends DataSetBase<? extends ChartEntry>> dataSets) {
        super(dataSets);
    }
}
