/*
 * Formats and parses dates, times and durations in fixed patterns, many of them with Chinese date
 * words, and works out calendar fields and day boundaries. Each pattern lives in a per-thread
 * SimpleDateFormat, because that class keeps mutable state while it formats or parses. Callers
 * fetch one with get() and hand it to formatDate, formatMillis, formatNow, parseToMillis or
 * parseDate. The relative formatters compare the target's year and day-of-year with a fresh
 * Calendar for the current moment to choose labels for yesterday, today and tomorrow. Duration
 * formatters take a count of seconds (formatDurationHms takes milliseconds), and formatWithPattern
 * routes to them by an exact pattern string.
 */
package com.util;

import com.ralnevex.insurance.customer.KeyValueStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化工具类
 * 提供各种日期格式化方法，包括相对时间、持续时间、中文日期等
 */
public class DateFormatUtils {

    /**
     * Each thread builds its own formatter on its first get() and reuses it after that, so one
     * instance is never shared between threads. All of these formatters use the default locale and
     * the JVM's default time zone.
     */
    public static ThreadLocal<SimpleDateFormat> fullDateTime = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> millisDateTime = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> yearMonthCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDayCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM月dd日", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDayDashCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM月-dd日", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDayTimeCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDaySecondCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> dayHourMinuteCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            // The pattern holds a newline between the day and the time, so the output spans two
            // lines, such as "05日" on one line and "14:30" on the next.
            return new SimpleDateFormat("dd日\nHH:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> date = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> yearMonth = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> dateTimeMinute = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> shortDateTimeMinute = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            // Single-letter M and d print without a leading zero, so month 3, day 7 appears as
            // "3-7" in that position, while the hour and minute stay two digits.
            return new SimpleDateFormat("yyyy-M-d HH:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> fullDateCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> fullDateTimeCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> dateCnNoPad = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> fullDateTimeSecondCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            // Chinese unit characters sit directly between the fields with no spaces, down to
            // seconds.
            return new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> fullDateTimeMinuteCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日HH时mm分", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> shortDateTimeCn = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            // Month, day, hour and minute are all unpadded, so 9:05 prints as "9时5分".
            return new SimpleDateFormat("yyyy年M月d日H时m分", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDaySlash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("M/d", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDayTimeSlash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("M/d H:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDayDash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> dateHour = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> dateDot = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDayDot = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM.dd", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> dateSlash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDayPadSlash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM/dd", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> yearMonthSlash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy/MM", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> year = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> dateTimeMinuteSlash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> dateTimeSecondSlash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> hourMinute = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            // A single H leaves hours before ten unpadded, as in "9:05"; hourMinutePadded gives
            // "09:05".
            return new SimpleDateFormat("H:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> hourMinutePadded = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> timeOfDay = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> shortDate = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDayTimeDash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> monthDaySecondDash = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    public static ThreadLocal<SimpleDateFormat> compactDate = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            // No separators, so month 3, day 7 of a year prints as the year followed by "0307".
            return new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
    };

    /**
     * The month is read in a fixed GMT+8 zone, whatever the default zone is. One is added because
     * Calendar.MONTH counts from 0 for January, so the result runs from 1 to 12, and 0 comes back
     * only if the try block throws.
     */
    public static int getCurrentMonth() {
        int month = 0;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            month = cal.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * The pattern is matched as an exact marker string and never used as a SimpleDateFormat
     * pattern. For example, 3725 with "h:m:s" goes to formatDurationColon and gives "1:2:05".
     * "00:00:00" multiplies by 1000 because formatDurationHms expects milliseconds. Any other
     * pattern returns the raw seconds as text.
     */
    public static String formatWithPattern(long timeSec, String pattern) {
        if ("h时m分s秒".equals(pattern)) {
            return formatDurationChinese(timeSec);
        }
        if ("h:m:s".equals(pattern)) {
            return formatDurationColon(timeSec);
        }
        if ("00:00'00".equals(pattern)) {
            return formatMinuteSecond(timeSec);
        }
        if ("00:00:00".equals(pattern)) {
            return formatDurationHms(timeSec * 1000L);
        }
        return String.valueOf(timeSec);
    }

    /**
     * Uses the default time zone, unlike getCurrentMonth and getCurrentHour, which read the fixed
     * GMT+8 zone.
     */
    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 of the name array
     * is a placeholder. The offset is added in days, and Calendar carries it across month and year
     * ends. If anything throws, the fallback returns the shifted date as "MM/dd" instead of a
     * weekday name.
     */
    public static String getWeekdayName(long timestamp, int offset) {
        try {
            String[] dayNames = {"default", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            Date date = new Date(timestamp);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, offset);
            return dayNames[cal.get(Calendar.DAY_OF_WEEK)];
        } catch (Exception e) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(timestamp));
            cal.add(Calendar.DAY_OF_MONTH, offset);
            String result = monthDayPadSlash.get().format(cal.getTime());
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Returns the 24-hour clock hour, 0 to 23, in GMT+8 rather than the default zone.
     */
    public static int getCurrentHour() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The year check runs first, so day-of-year differences are only compared within one year. A
     * date on the last day of one year, seen on the first day of the next, gets the full
     * "yyyy-MM-dd HH:mm" form rather than "yesterday". For example, if now is day 100 and the
     * target is day 99, dayDiff is 1 and the result is "昨天 HH:mm". Differences other than 1, 0 or
     * -1 fall back to "MM-dd HH:mm".
     */
    public static String formatRelativeDay(Date date) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(date);

        Calendar nowCal = Calendar.getInstance();

        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return dateTimeMinute.get().format(date);
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 1) {
            return "昨天 " + hourMinutePadded.get().format(date);
        }
        if (dayDiff == 0) {
            return "今天 " + hourMinutePadded.get().format(date);
        }
        if (dayDiff == -1) {
            return "明天 " + hourMinutePadded.get().format(date);
        }
        return monthDayTimeDash.get().format(date);
    }

    /**
     * Returns null unless both the weekday and the first-day-of-week argument lie between 1 and 7.
     * The first day of the week decides which week a weekday falls into when DAY_OF_WEEK is set.
     * The current date is moved by weekOffset weeks, then set to the requested weekday of that
     * week and cleared to local midnight.
     */
    public static Date getDateOfWeek(int sundayAsFirst, int dayOfWeek, int weekOffset) {
        if (dayOfWeek > 7 || dayOfWeek < 1 || sundayAsFirst > 7 || sundayAsFirst < 1) {
            return null;
        }

        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setFirstDayOfWeek(sundayAsFirst);
        // The week shift comes before the weekday is set, so the weekday is chosen inside the
        // shifted week.
        cal.add(Calendar.WEEK_OF_MONTH, weekOffset);
        cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Non-positive input gives "00'00". Under an hour it gives mm'ss, and from one hour up to 99
     * hours it gives HH:mm'ss. Beyond that the value is capped at "99:59'59". For example, 3725
     * gives 62 total minutes, so 1 hour, 2 minutes and 3725 - 3600 - 120 = 5 seconds, which is
     * "01:02'05".
     */
    public static String formatMinuteSecond(long totalSeconds) {
        String result;
        if (totalSeconds <= 0L) {
            result = "00'00";
        } else {
            long totalMinutes = totalSeconds / 60L;
            if (totalMinutes < 60L) {
                long sec = totalSeconds % 60L;
                result = padTwoDigits(totalMinutes) + "'" + padTwoDigits(sec);
            } else {
                long totalHours = totalMinutes / 60L;
                // The cap triggers once whole hours exceed 99, that is at 360000 seconds or more.
                if (totalHours > 99L) {
                    result = "99:59'59";
                } else {
                    long remainingMin = totalMinutes % 60L;
                    // Subtracting the whole hours and minutes leaves the same value as
                    // totalSeconds % 60.
                    long remainingSec = totalSeconds - (totalHours * 3600L) - (remainingMin * 60L);
                    result = padTwoDigits(totalHours) + ":" + padTwoDigits(remainingMin) + "'" + padTwoDigits(remainingSec);
                }
            }
        }
        return result;
    }

    /**
     * Follows the same yesterday, today and tomorrow rules as formatRelativeDay, but other days in
     * the same year use the Chinese "MM月dd日 HH:mm" form instead of "MM-dd HH:mm".
     */
    public static String formatRelativeDateTime(Date date) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(date);

        Calendar nowCal = Calendar.getInstance();

        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return dateTimeMinute.get().format(date);
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 1) {
            return "昨天 " + hourMinutePadded.get().format(date);
        }
        if (dayDiff == 0) {
            return "今天 " + hourMinutePadded.get().format(date);
        }
        if (dayDiff == -1) {
            return "明天 " + hourMinutePadded.get().format(date);
        }
        return monthDayTimeCn.get().format(date);
    }

    /**
     * The year is read in the default time zone, so a timestamp near midnight on New Year can give
     * different years on machines in different zones.
     */
    public static String getYearString(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return String.valueOf(cal.get(Calendar.YEAR));
    }

    /**
     * Only values above zero and below one day (86400000 ms) are formatted; zero, negative values
     * and values of a day or more all return "00:00". Hours appear only when nonzero and are
     * unpadded. For example, 3725000 ms is 3725 s, which gives "1:02:05", while 65000 ms gives
     * "01:05".
     */
    public static String formatDurationHms(long millis) {
        if (millis > 0L && millis < 86400000L) {
            long totalSeconds = millis / 1000L;
            long seconds = totalSeconds % 60L;
            long minutes = (totalSeconds / 60L) % 60L;
            long hours = totalSeconds / 3600L;

            StringBuilder sb = new StringBuilder();
            Formatter formatter = new Formatter(sb, Locale.getDefault());

            if (hours > 0L) {
                return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            }
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
        return "00:00";
    }

    /**
     * Seconds are always padded to two digits, but minutes and hours are not. So 5 gives "0:05",
     * 125 gives "2:05" and 3725 gives "1:2:05", where the minutes inside the hour form keep no
     * leading zero.
     */
    public static String formatDurationColon(long totalSeconds) {
        String result;
        if (totalSeconds < 60L) {
            result = totalSeconds < 10L ? "0:0" + totalSeconds : "0:" + totalSeconds;
        } else if (totalSeconds < 3600L) {
            long sec = totalSeconds % 60L;
            if (sec == 0L) {
                result = totalSeconds / 60L + ":00";
            } else if (sec < 10L) {
                result = totalSeconds / 60L + ":0" + sec;
            } else {
                result = totalSeconds / 60L + ":" + sec;
            }
        } else {
            long sec = totalSeconds % 60L;
            if (sec < 10L) {
                result = totalSeconds / 3600L + ":" + (totalSeconds % 3600L) / 60L + ":0" + sec;
            } else {
                result = totalSeconds / 3600L + ":" + (totalSeconds % 3600L) / 60L + ":" + sec;
            }
        }
        return result;
    }

    /**
     * Returns -1 instead of throwing when the text does not match the formatter. Callers such as
     * parseDate therefore get the instant one millisecond before the epoch for bad input.
     */
    public static long parseToMillis(String dateStr, SimpleDateFormat format) {
        try {
            Date date = format.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1L;
        }
    }

    public static String getCurrentYearString() {
        return "" + Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Formatting now as "yyyy-MM-dd" and parsing it back drops the time of day, which gives the
     * default zone's local midnight of today in milliseconds.
     */
    public static long getTodayStartMillis() {
        return parseDate(formatNow(date.get()), date.get()).getTime();
    }

    /**
     * Under a minute gives seconds only, and under an hour gives minutes and seconds. From an hour
     * up it gives all three units with no padding. For example, 3725 gives "1时2分5秒" and 120 gives
     * "2分0秒".
     */
    public static String formatDurationChinese(long totalSeconds) {
        String result;
        if (totalSeconds < 60L) {
            result = totalSeconds + "秒";
        } else if (totalSeconds < 3600L) {
            long sec = totalSeconds % 60L;
            if (sec == 0L) {
                result = totalSeconds / 60L + "分0秒";
            } else {
                result = totalSeconds / 60L + "分" + sec + "秒";
            }
        } else {
            result = totalSeconds / 3600L + "时" + (totalSeconds % 3600L) / 60L + "分" + (totalSeconds % 60L) + "秒";
        }
        return result;
    }

    /**
     * Only values from 0 to 9 get a leading zero; negative values and values of 10 or more print
     * unchanged, so -3 stays "-3".
     */
    public static String padTwoDigits(long value) {
        String result;
        if (value >= 0L && value <= 9L) {
            result = "0" + value;
        } else {
            result = String.valueOf(value);
        }
        return result;
    }

    /**
     * The difference from now is cut down to whole seconds. Anything under 60 s, including dates
     * in the future, gives "刚刚". Under 10 minutes gives the whole minutes, so 300 s gives "5分钟前".
     * After that, a different year gives the unpadded Chinese full date. Same-year days more than
     * one back give "MM月dd日 HH:mm", the previous day gives "昨天 HH:mm", and anything else gives
     * only "HH:mm".
     */
    public static String formatTimeAgo(Date date) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(date);

        long targetMillis = date.getTime();
        long nowMillis = System.currentTimeMillis();
        long diffSeconds = (nowMillis - targetMillis) / 1000L;

        if (diffSeconds < 60L) {
            return "刚刚";
        }
        if (diffSeconds < 600L) {
            return (diffSeconds / 60L) + "分钟前";
        }

        Calendar nowCal = Calendar.getInstance();
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return dateCnNoPad.get().format(date);
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff > 1) {
            return monthDayTimeCn.get().format(date);
        }
        if (dayDiff == 1) {
            return "昨天 " + hourMinutePadded.get().format(date);
        }
        return hourMinutePadded.get().format(date);
    }

    public static long getDayStartMillis(long timestamp, int dayOffset) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // Calendar is lenient by default, so a day-of-year past either end of the year rolls into
        // the next or previous year. For example, an offset of 1 on the last day of a year lands
        // on the first day of the next.
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + dayOffset);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String formatRelativeDateTime(long timestamp) {
        return formatRelativeDateTime(new Date(timestamp));
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static Date parseDate(String dateStr, SimpleDateFormat format) {
        return new Date(parseToMillis(dateStr, format));
    }

    public static String formatRelativeDay(long timestamp) {
        return formatRelativeDay(new Date(timestamp));
    }

    public static String getDayOfMonthString() {
        return String.valueOf(getDayOfMonth());
    }

    /**
     * Adds a fixed 24 hours to today's local midnight instead of using calendar arithmetic.
     */
    public static long getTomorrowStartMillis() {
        return getTodayStartMillis() + 86400000L;
    }

    public static String formatFullDateTime(long timestamp) {
        return formatMillis(timestamp, fullDateTime.get());
    }

    /**
     * Compares text exactly against today's "yyyy-MM-dd" in the default zone, so a string in any
     * other form, such as one without leading zeros, never matches.
     */
    public static boolean isToday(String dateStr) {
        return formatDate(new Date(), date.get()).equals(dateStr);
    }

    public static String formatMillis(long timestamp, SimpleDateFormat format) {
        return format.format(new Date(timestamp));
    }

    public static String formatTimeAgoMillis(long timestamp) {
        return formatTimeAgo(new Date(timestamp));
    }

    /**
     * Stores today's "yyyy-MM-dd" string under the given key through the default KeyValueStore's
     * putString.
     */
    public static void appendDailyLog(String key) {
        KeyValueStore.getDefault().putString(key, formatNow(date.get()));
    }

    public static String formatNow(SimpleDateFormat format) {
        return formatDate(new Date(), format);
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Integer division by one day's milliseconds truncates toward zero. For example, 36 hours
     * gives 1 and minus 36 hours gives -1, and the result is then narrowed to int.
     */
    public static int getDaysBetween(long startMillis, long endMillis) {
        return (int) ((endMillis - startMillis) / 86400000L);
    }
}
