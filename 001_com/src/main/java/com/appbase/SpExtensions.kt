package com.appbase

import com.ralnevex.insurance.customer.getInt
import com.ralnevex.insurance.customer.putInt

/**
 * Stores this value under key unless the same value is stored already; true when it wrote.
 */
fun Int.saveIntIfChanged(key: String, spName: String? = null): Boolean {
    val stored = key.getInt(if (this == Int.MIN_VALUE) 0 else Int.MIN_VALUE, spName)
    if (stored == this) return false
    putInt(this, key, spName)
    return true
}
