// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): the data set of a radar chart.
package com.ralnevex.charting.interfaces.datasets;

import com.ralnevex.charting.data.RadarEntry;
import com.ralnevex.insurance.customer.DataSetBase;

public interface IRadarDataSet extends DataSetBase<RadarEntry> {
    float getLineWidth();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawFilledEnabled();
}
