// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the interface a chart shows
// its state through, shipped under the app's package and name (no member is called).
package com.ralnevex.insurance.customer;

public interface ChartBase {
}
