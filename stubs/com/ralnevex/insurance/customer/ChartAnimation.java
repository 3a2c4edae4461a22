// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the animator a data renderer
// is given, shipped under the app's package and name (no member is called; the stand-in charts do not animate).
package com.ralnevex.insurance.customer;

public class ChartAnimation {
}
