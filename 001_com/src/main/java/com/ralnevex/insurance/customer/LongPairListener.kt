/*
 * Single-method interface, usable as a lambda, that reports two Long values together.
 */
package com.ralnevex.insurance.customer

fun interface LongPairListener {
    fun onChanged(value1: Long, value2: Long)
}
