// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): the data of a radar chart.
package com.ralnevex.charting.data;

import com.ralnevex.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {
    public RadarData(List<? extends IRadarDataSet> dataSets) {
        super(dataSets);
    }
}
