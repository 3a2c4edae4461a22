package com.ralnevex.insurance.customer

/**
 * 从string 直接换成double
 */
fun String.toDoubleOrNull(): Double? =
    try { if(FloatFormatRegex.value.matches(this)) toDouble() else null } catch (e: NumberFormatException) { null }
