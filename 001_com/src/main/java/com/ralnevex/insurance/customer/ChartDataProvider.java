/*
 * Extends ChartBase with axis chart data, a transformer and an inversion flag for each Y axis, and
 * the visible X range.
 */
package com.ralnevex.insurance.customer;

import com.ralnevex.charting.components.YAxis;

public interface ChartDataProvider extends ChartBase {

    AxisChartData getData();

    AxisTransformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();
}
