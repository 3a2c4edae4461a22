package com.support

import com.util.DateFormatUtils
import java.text.SimpleDateFormat

/**
 * This time in milliseconds written with format (see DateFormatUtils.formatMillis).
 */
fun Long.formatMillis(format: SimpleDateFormat): String = DateFormatUtils.formatMillis(this, format)
