/*
 * Formats a duration in seconds and a distance in meters as short strings with Chinese units,
 * rounding minutes up and distances to one decimal.
 */
package com.ralnevex.insurance.customer;

public class FormatUtils {
    public FormatUtils() {
    }

    public static String formatDuration(long duration) {
        if (duration < 60L) {
            return duration + "秒";
        } else if (duration < 3600L) {
            int extra = duration % 60L > 0 ? 1 : 0;
            // Partial minutes round up: 61 seconds gives 1 + 1 = 2分.
            return duration / 60L + extra + "分";
        } else if (duration < 86400L) {
            long time = duration % 3600L;
            int extra = time % 60L > 0 ? 1 : 0;
            // 3661 seconds: time is 61, minutes are (1+1)%60 = 2, and hours are (3661+59)/3600 =
            // 1, giving 1时2分.
            return (duration + 59L) / 3600L + "时" + (time / 60L + extra) % 60L + "分";
        } else {
            long remainder = duration % 86400L;
            long time = remainder % 3600L;
            int extra = time % 60L > 0 ? 1 : 0;
            return (duration + 59L) / 86400L + "天" + (remainder + 59L) / 3600L % 24L + "时" + (time / 60L + extra) % 60L + "分";
        }
    }

    public static String formatDistance(float distance) {
        if (distance < 1000) {
            return (int) distance + "米";
        } else {
            // 1234 m gives round(12.34)/10 = 1.2公里; 12,345,678 m gives round(12.35)/10 = 1.2万公里.
            return distance < 10000000 ? String.valueOf(Math.round(distance / 100.0) / 10.0D) + "公里" : String.valueOf(Math.round(distance / 1000000.0) / 10.0D) + "万公里";
        }
    }
}
