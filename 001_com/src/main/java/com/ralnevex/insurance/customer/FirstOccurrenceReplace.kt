/*
 * Replaces only the first match of oldValue, optionally ignoring case, and returns the receiver
 * unchanged when there is no match.
 */
package com.ralnevex.insurance.customer

fun String.replaceFirst(
    oldValue: String,
    newValue: String,
    ignoreCase: Boolean = false
): String {
    val index = indexOf(oldValue, ignoreCase = ignoreCase)
    return if (index >= 0) {
        this.replaceRange(index, index + oldValue.length, newValue)
    } else {
        this
    }
}
