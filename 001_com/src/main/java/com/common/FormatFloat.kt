package com.common

import com.ralnevex.insurance.customer.NumberUtils

/**
 * This number with at most length decimals, rounded half up (see NumberUtils.formatFloat).
 */
fun Float.formatFloat(length: Int): String = NumberUtils.formatFloat(this, length)
