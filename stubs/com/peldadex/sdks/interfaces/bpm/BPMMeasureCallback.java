// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.interfaces.bpm;

import com.peldadex.sdks.bean.bpm.BpmMesureResult;

/** Told what a blood pressure monitor reports while it measures. */
public interface BPMMeasureCallback {
    void dynamicSystolicPressure(int pressure);

    void measureError(String connectName, int errorCode);

    void measureResult(BpmMesureResult result);
}
