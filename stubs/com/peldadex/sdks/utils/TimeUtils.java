// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time texts of the SDK. */
public class TimeUtils {

    /** The time to the second, "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime1(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /** Now, as formatTime1 writes it. */
    public static String getCurrentTime1() {
        return formatTime1(System.currentTimeMillis());
    }
}
