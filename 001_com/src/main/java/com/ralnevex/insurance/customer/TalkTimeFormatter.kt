/*
 * Turns millisecond timestamps into short time labels. formatTalkTime compares the timestamp's
 * date text with today's; same-day times get a relative label from string resources, with toUnit
 * supplying whole minutes or hours, and other days get an hour-minute string.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.R
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.utils.constant.ConstUtils.TimeUnit
import com.util.DateFormatUtils.date
import com.util.DateFormatUtils.formatMillis
import com.util.DateFormatUtils.formatNow
import com.util.DateFormatUtils.hourMinute

object TalkTimeFormatter {
    /**
     * Resolved once, when the object is first accessed.
     */
    val TODAY =  InsuranceApplication.application.getString(com.ralnevex.common.R.string.br_today)
    /**
     * 将毫秒数换算为指定时间单位下的数值
     */
    fun  toUnit(millis:Long, unit: TimeUnit) = when(unit) {
        // Integer division truncates, e.g. 119999 ms as MIN gives 1; units not listed here give
        // -1.
        TimeUnit.MSEC -> millis / 1
        TimeUnit.SEC -> millis / 1000
        TimeUnit.MIN -> millis / (1000 * 60)
        TimeUnit.HOUR -> millis / (1000 * 60 * 60)
        TimeUnit.DAY -> millis / (1000 * 60 * 60 * 24)
        else -> -1
    }
    /**
     * 将传入的时间戳转换为相对于当前时刻的短时间描述,非当天的时间按时分格式输出
     */
    fun formatTalkTime(timestamp:Long): String {
        return if(formatMillis(timestamp, date.get()) == formatNow(date.get())) {
            val now = System.currentTimeMillis()
            // Under ten minutes old gives a fixed label; future timestamps also pass this check.
            if(now - 10 * 60 * 1000 < timestamp) {
                InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_timedes_ten_min)
            }else if(now - 60 * 60 * 1000 < timestamp) {
                // From 10 up to 60 minutes: e.g. 25 min 40 s old prints 25.
                String.format(InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_timedes_min), toUnit(now - timestamp, TimeUnit.MIN))
            }else {
                // An hour or more: e.g. 3 h 59 min old prints 3.
                String.format(InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_timedes_hour), toUnit(now - timestamp, TimeUnit.HOUR))
            }
        }else {
            formatMillis(timestamp, hourMinute.get())
        }
    }
}
