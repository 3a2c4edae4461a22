// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.interfaces.tem;

import com.peldadex.sdks.bean.tem.TemMesureResult;
import com.peldadex.sdks.bean.tem.TemMesureResultHis;

/** Told what a thermometer reports. */
public interface ITemMesureResult {
    void error(int code, String errorMsg);

    void getHisDataFinish();

    void getVersion(int version);

    void mesureHisResult(TemMesureResultHis result);

    void mesureResult(TemMesureResult result);

    void setUnitSuccess();

    void onDevicePoweroff();
}
