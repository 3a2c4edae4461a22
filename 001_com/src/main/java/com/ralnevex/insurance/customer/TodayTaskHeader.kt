/*
 * Holds a header tag with a count and a pickup flag, defaulting to 0 and false.
 */
package com.ralnevex.insurance.customer

data class TodayTaskHeader(var tag: String, var number: Int = 0, var showPickup: Boolean = false) {
}
