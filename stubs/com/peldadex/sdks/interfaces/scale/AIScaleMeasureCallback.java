// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.interfaces.scale;

import com.peldadex.sdks.bean.scale.OfflineMeasureResult;
import com.peldadex.sdks.bean.scale.ScaleMeasureResult;

/** Told what the scale reports. */
public interface AIScaleMeasureCallback {
    void onReceiveMeasureResult(ScaleMeasureResult result);

    void onReceiveHistoryRecord(OfflineMeasureResult result);

    void onScaleSleep();

    void onScaleWake();

    void onWeightOverLoad();

    void onHistoryDownloadDone();

    void onLowPower();

    void receiveTime(long time);

    void setUserInfoSuccess();
}
