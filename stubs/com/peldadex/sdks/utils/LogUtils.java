// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.utils;

import android.util.Log;

import com.peldadex.sdks.PeldadexSdkManager;

/** The SDK's log, written only while PeldadexSdkManager.outLogFalg is on. */
public class LogUtils {

    public static void i(String tag, String msg) {
        if (PeldadexSdkManager.outLogFalg) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
