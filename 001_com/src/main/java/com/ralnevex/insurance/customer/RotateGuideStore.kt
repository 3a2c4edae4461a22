/*
 * Persists the guide date under one preference key: marking stores today's start-of-day millis, so
 * repeated marks within a day write the same value.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2

/**
 * 用户引导持久化存储
 */
object RotateGuideStore {

    /**
     * 获取用户引导日期
     */
    fun getGuideDate(): Long {
        return "sp_ai_rotate_long_time_not_used_guide_date".getLong(0)
    }

    /**
     * 写入用户引导日期
     */
    fun markGuideDate() {
        putLong(DateUtils2.getTodayStartMillis(), "sp_ai_rotate_long_time_not_used_guide_date")
    }
}
