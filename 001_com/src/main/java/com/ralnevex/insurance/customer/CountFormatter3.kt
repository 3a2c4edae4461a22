package com.ralnevex.insurance.customer

import java.text.DecimalFormat

/**
 * Counts from 10000 up are shown in units of 10000 with one decimal, e.g. 12345 -> "1.2万". Smaller
 * or negative counts print unchanged.
 */
fun formatCount(count: Int): String {
    return if (count >= 10000) {
        val value = DecimalFormat("##0.0").format(count / 10000.0f)
        "${value}万"
    } else {
        count.toString()
    }
}

/**
 * Same scaling without the unit suffix, e.g. 25000 -> "2.5".
 */
fun formatCountNumber(count: Int): String {
    return if (count >= 10000) {
        DecimalFormat("##0.0").format(count / 10000.0f)
    } else {
        count.toString()
    }
}

/** The count formatter (万 / 亿) under the name some callers use. */
typealias CountFormatter3 = CountFormatter2
