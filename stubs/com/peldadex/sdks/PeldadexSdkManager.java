// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks;

import android.content.Context;

/** Entry point of the SDK: keeps the application context and the log switch. */
public class PeldadexSdkManager {

    /** Whether the SDK writes its log. */
    public static boolean outLogFalg = false;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
