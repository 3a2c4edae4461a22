/*
 * A chart data provider that also supplies line chart data through getLineData.
 */
package com.ralnevex.insurance.customer;

public interface LineDataProvider extends ChartDataProvider {

    ChartLineData getLineData();

}
