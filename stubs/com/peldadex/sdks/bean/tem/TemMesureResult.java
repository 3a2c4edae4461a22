// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.bean.tem;

/** A temperature reading: when, the value in degrees and the device's status byte. */
public class TemMesureResult {
    public long time;
    public float value;
    public int com_2;

    public TemMesureResult(long time, float value) {
        this.time = time;
        this.value = value;
    }

    @Override
    public String toString() {
        return "TemMesureResult{time=" + time + ", value=" + value + ", com_2=" + com_2 + '}';
    }
}
