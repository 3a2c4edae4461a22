// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.bean.bpm;

/** A blood pressure reading. */
public class BpmMesureResult {
    public int mesureUnit;
    public int mesureStation;
    public int systolicPressure;
    public int diastolicPressure;
    public int pulse;
    public String testTime;

    @Override
    public String toString() {
        return "BpmMesureResult{systolic=" + systolicPressure + ", diastolic=" + diastolicPressure
                + ", pulse=" + pulse + ", unit=" + mesureUnit + ", time=" + testTime + '}';
    }
}
