package com.ralnevex.insurance.customer;

import android.text.TextUtils;

public class VideoLogger {

    /**
     * Default tag used by logDebug and logError.
     */
    private static final String TAG = "GSYVideoPlayer";

    /**
     * Every log method checks this flag first; it is false unless set.
     */
    public static boolean sIsDebuggable = false;

    public static void logDebug(String msg) {
        logDebugTagged(TAG, msg);
    }

    public static void logDebugTagged(String tag, String msg) {
        if ((sIsDebuggable) && (msg != null)) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void logError(String msg) {
        logErrorTagged(TAG, msg);
    }

    public static void logErrorTagged(String tag, String msg) {
        if ((sIsDebuggable) && (msg != null)) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void logIfEnabled(String message) {
        if (sIsDebuggable) {
            TextUtils.isEmpty(message);
        }
    }
}
