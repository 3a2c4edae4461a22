/*
 * Mutable holder of a running flag and three timestamps; reset restores every field to its initial
 * value.
 */
package com.ralnevex.insurance.customer

class TimingState {
    var running: Boolean = false
    var startTime: Long = 0
    var pausedTime: Long = 0
    var endTime: Long = 0

    fun reset() {
        running = false
        startTime = 0
        pausedTime = 0
        endTime = 0
    }
}
