/*
 * Works out the number of whole years between two epoch-millisecond instants, reading both as
 * calendar dates in the GMT+8 zone. daysSince measures that count from a start instant up to now.
 */
package com.ralnevex.insurance.customer

import java.util.Calendar
import java.util.TimeZone

object AgeFormatter {

    fun daysBetween(smdate: Long, bdate: Long): Int {
        val calendar = Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("GMT+8:00")
            timeInMillis = bdate
        }
        val year1 = calendar.get(Calendar.YEAR)
        val month1 = calendar.get(Calendar.MONTH)
        val day1 = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.timeInMillis = smdate
        val year2 = calendar.get(Calendar.YEAR)
        val month2 = calendar.get(Calendar.MONTH)
        val day2 = calendar.get(Calendar.DAY_OF_MONTH)
        // Take the year difference, then subtract one if bdate's month and day come before
        // smdate's. For example, years 30 apart with the same month and day1 14 against day2 15
        // gives 29.
        return year1 - year2 - if (month1 > month2 || month1 == month2 && day1 >= day2) 0 else 1
    }

    fun daysSince(startDay: Long): Int {
        return daysBetween(startDay, System.currentTimeMillis())
    }
}
