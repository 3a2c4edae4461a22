/*
 * Turns an epoch-milliseconds string into a display time whose detail grows with its distance from
 * now. A time from today shows only hour and minute, the same calendar year adds month and day,
 * and older times add the year. All formatting uses the default time zone, and formatTimeLabel
 * just delegates.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun formatTime(time:String):String {
    val myFmt2 = SimpleDateFormat("yyyy")
    val newDate = Date(System.currentTimeMillis())
    // A non-numeric string makes toLong throw NumberFormatException.
    val date = Date(time.toLong())
    val timeYear: String = myFmt2.format(date)
    val newTimeYear: String = myFmt2.format(newDate)

    return if (DateUtils.isToday(time.toLong())) {
        val formatter = SimpleDateFormat("HH:mm")
        formatter.format(date)
    } else if (timeYear == newTimeYear) {
        val formatter = SimpleDateFormat("MM/dd HH:mm")
        formatter.format(date)
    } else {
        val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm")
        formatter.format(date)
    }
}

fun formatTimeLabel(time:String):String {
    return formatTime(time)
}
