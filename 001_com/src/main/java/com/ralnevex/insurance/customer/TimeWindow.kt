/*
 * Mutable holder for a start time, end time and type, all zero initially.
 */
package com.ralnevex.insurance.customer

class TimeWindow {
    var startTime : Long = 0
    var endTime : Long = 0
    var type = 0
}
