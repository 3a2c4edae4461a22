package com.ralnevex.utils.constant;

/**
 * Shared constants.
 */
public final class ConstUtils {

    private ConstUtils() {
    }

    /** Units of time: milliseconds, seconds, minutes, hours, days. */
    public enum TimeUnit {
        MSEC, SEC, MIN, HOUR, DAY
    }
}
