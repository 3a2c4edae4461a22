package com.shared

import com.util.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Date

/** This time as "today HH:mm", "yesterday HH:mm" ... (DateFormatUtils.formatRelativeDay). */
fun Long.formatRelativeDay(): String = DateFormatUtils.formatRelativeDay(this)

val Long.formatRelativeDay: String
    get() = DateFormatUtils.formatRelativeDay(this)

/** This time in milliseconds written with the format. */
fun Long.millisToDate(format: SimpleDateFormat): String = format.format(Date(this))

/** "yyyy-MM-dd HH:mm" (one per thread). */
val shortDateTimeMinute: ThreadLocal<SimpleDateFormat>
    get() = DateFormatUtils.shortDateTimeMinute
