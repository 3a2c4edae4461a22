/*
 * Treats a string as a date only by its length and never parses the content.
 */
package com.ralnevex.insurance.customer

object DateStringChecker {
    fun isValidDateString(s: String?): Boolean {
        if (s.isNullOrEmpty()) {
            return false
        } else {
            // Every space is dropped, so "12 34 56" counts as 6 characters and passes.
            val replaced = s.trim().replace(" ", "")
            if (replaced.length == 6) {
                return true
            } else if (replaced.length == 8) {
                return true
            } else if (replaced.length == 14) {
                return true
            }
            return false
        }
    }
}
