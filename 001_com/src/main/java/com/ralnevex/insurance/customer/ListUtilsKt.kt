/*
 * Reverses the receiving list in place through Collections.reverse and returns nothing.
 */
package com.ralnevex.insurance.customer

import java.util.Collections

/**
 * 反转列表
 */
fun <T> MutableList<T>.reverse() {
    Collections.reverse(this)
}
