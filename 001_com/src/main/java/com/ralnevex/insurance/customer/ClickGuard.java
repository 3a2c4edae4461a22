/*
 * Throttles clicks for the whole app through static state. allowClick accepts a call only when
 * more than interval ms have passed since the last accepted call, or when the clock has gone
 * backwards, and then records the current time. The test is repeated under a lock on the class, so
 * two threads that both pass the first test cannot both be accepted. Every alias below funnels
 * into allowClick.
 */
package com.ralnevex.insurance.customer;

/**
 * 防止短时间内多次点击
 */
public class ClickGuard {
    public static long lastClickTime;
    public static long defaultInterval = 500;
    public static long interval = defaultInterval;

    public static boolean allowClick() {
        long currentTime = com.util.DateFormatUtils.currentMillis();
        // With interval 500 and the last accepted click at 1000, a call at 1400 is refused and one
        // at 1501 is accepted; a stored time later than now also counts as allowed, so a clock set
        // back cannot block clicks.
        if (lastClickTime > currentTime || currentTime - lastClickTime > interval) {
            synchronized (ClickGuard.class) {
                if (lastClickTime > currentTime || currentTime - lastClickTime > interval) {
                    // A longer gap set through setInterval or lockClick covers one gap only,
                    // because each accepted click restores the default.
                    interval = defaultInterval;
                    lastClickTime = currentTime;
                    return true;
                } else {
                    Logger.withTag("CLickUtil").logDebug("请注意检查事件是否被拦截");
                    return false;
                }
            }
        } else {
            Logger.withTag("CLickUtil").logDebug("请注意检查事件是否被拦截");
            return false;
        }
    }

    public static void reset() {
        // Once this is zero, the next call passes whenever the current time exceeds interval.
        lastClickTime = 0;
    }

    public static void setInterval(long interval) {
        ClickGuard.interval = interval;
    }

    /*
     * Callers also ask allowClick under these names.
     */
    public static boolean canClick() {
        return allowClick();
    }

    public static boolean isClickAllowed() {
        return allowClick();
    }

    public static boolean isNotFastClick() {
        return allowClick();
    }

    public static boolean isValidClick() {
        return allowClick();
    }

    public static boolean isClickValid() {
        return allowClick();
    }

    public static boolean isClickable() {
        return allowClick();
    }

    /**
     * Refuses clicks for the next interval ms after the one just allowed (see setInterval).
     */
    public static void lockClick(long interval) {
        setInterval(interval);
    }
}
