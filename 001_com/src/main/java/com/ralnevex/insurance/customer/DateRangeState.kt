/*
 * Keeps one shared set of date-range filter state for the whole process: three slots of value,
 * start millis and end millis chosen by tab, plus mode, the selected tab and several UI flags.
 * setRange writes a slot, the getters read it back, and formatRange turns a slot into display
 * text. reset returns every field except the two defaults to its initial value. Because this is a
 * singleton, a write from one screen is seen by every other reader.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import java.util.Calendar

/**
 * 日期范围状态
 */
object DateRangeState {
    var mode = 2   // 全部mode=2 日历mode=1 离散mode=3
    var selectedTab = 0     // 当前tab

    var value1 = 0
    var value2 = 0
    var value3 = 0

    var startTime2 = 0L
    var startTime1 = 0L
    var startTime3 = 0L

    var endTime2: Long = 0L
    var endTime1: Long = 0L
    var endTime3: Long = 0L

    var confirmed = false
    var visible = false
    var rangeActive = false
    var locked = false
    var pending = false

    /**
     * 6 * 24 * 60 * 60 * 1000 = 518,400,000 ms, which fits in Int; subtracting it from today's
     * start goes back six days, so the range covers seven days counting today. Both defaults are
     * computed once, when the object is first used, and reset() leaves them unchanged.
     */
    var defaultStartTime = DateUtils2.getTodayStartMillis() - 6 * 24 * 60 * 60 * 1000  //默认 近七天
    var defaultEndTime = DateUtils2.getTomorrowStartMillis() - 1                      //默认 结束时间

    /**
     * Tab 1 reads the ...2 fields, tab 2 reads the ...1 fields and tab 3 reads the ...3 fields.
     * Any other tab returns 0 here and in getStartTime and getEndTime, and setRange ignores it.
     */
    fun getValue(tab: Int): Int = when (tab) {
        1 -> value2
        2 -> value1
        3 -> value3
        else -> 0
    }

    fun getStartTime(tab: Int): Long = when (tab) {
        1 -> startTime2
        2 -> startTime1
        3 -> startTime3
        else -> 0L
    }

    fun getEndTime(tab: Int): Long = when (tab) {
        1 -> endTime2
        2 -> endTime1
        3 -> endTime3
        else -> 0L
    }

    fun setRange(tab: Int, value: Int, start: Long, end: Long) {
        when (tab) {
            1 -> {
                value2 = value
                startTime2 = start
                endTime2 = end
            }

            2 -> {
                value1 = value
                startTime1 = start
                endTime1 = end
            }

            3 -> {
                value3 = value
                startTime3 = start
                endTime3 = end
            }
        }
    }

    fun reset() {
        mode = 2
        selectedTab = 0

        value1 = 0
        value2 = 0
        value3 = 0

        startTime1 = 0
        startTime2 = 0
        startTime3 = 0

        endTime1 = 0
        endTime2 = 0
        endTime3 = 0

        confirmed = false
        visible = false
        rangeActive = false
        locked = false
        pending = false
    }

    fun formatRange(tab: Int): String {

        var endTime = getEndTime(tab)
        var startTime = getStartTime(tab)
        // A zero start or end means the slot is unset, so the default seven-day bounds are used
        // instead; after reset(), for example, every tab formats as the last seven days.
        if (endTime == 0L) endTime = defaultEndTime
        if (startTime == 0L) startTime = defaultStartTime

        val currentYear = DateUtils2.getCurrentYearString().toInt()
        var startDate: Calendar? = null
        var endDate: Calendar? = null
        startDate = Calendar.getInstance()
        startDate.setTimeInMillis(startTime)
        var startYear = startDate[Calendar.YEAR]
        endDate = Calendar.getInstance()
        endDate.setTimeInMillis(endTime)
        var endYear = endDate[Calendar.YEAR]
        val sb = StringBuilder()
        // The month-day pattern is used only when both ends fall in the current year. If either
        // end is in another year, such as a range from last December into this January, both ends
        // use the full date pattern.
        if (currentYear == startYear && currentYear == endYear) {
            sb.append(DateUtils2.formatMillis(startTime, DateUtils2.monthDayDot.get()))
            sb.append("-")
            sb.append(DateUtils2.formatMillis(endTime, DateUtils2.monthDayDot.get()))
        } else {
            sb.append(DateUtils2.formatMillis(startTime, DateUtils2.dateDot.get()))
            sb.append("-")
            sb.append(DateUtils2.formatMillis(endTime, DateUtils2.dateDot.get()))
        }
        return sb.toString()
    }
}
