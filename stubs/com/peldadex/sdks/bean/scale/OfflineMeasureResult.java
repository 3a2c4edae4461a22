// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.bean.scale;

/** A reading the scale stored while the phone was away. */
public class OfflineMeasureResult {
    public long time;
    public float weight;
    public float resistance;

    @Override
    public String toString() {
        return "OfflineMeasureResult{time=" + time + ", weight=" + weight + ", resistance=" + resistance + '}';
    }
}
