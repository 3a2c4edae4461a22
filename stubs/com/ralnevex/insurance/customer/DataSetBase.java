// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the data set interface,
// shipped under the app's package and name.
package com.ralnevex.insurance.customer;

public interface DataSetBase<T extends ChartEntry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor();

    int getColor(int index);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();
}
