/*
 * Supplies TimedItem timestamps from System.nanoTime, a monotonic reading.
 */
package com.ralnevex.insurance.customer

object NanoTimeClock : TimedItem() {
    override fun getTimestamp(): Long = System.nanoTime()
}
