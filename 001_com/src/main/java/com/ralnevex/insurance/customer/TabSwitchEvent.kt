package com.ralnevex.insurance.customer

/**
 * Posted when the visit page switches tab or date range: [type] is the visit type / mode, [position]
 * the selected tab, and [startTime]..[endTime] the requested range in milliseconds.
 */
class TabSwitchEvent(val type: Int, val position: Int, val startTime: Long, val endTime: Long)
