package com.core

/**
 * Posted when an entry has been added to the timeline of the customer customerId.
 */
class TimeLineEvent(val customerId: Long, val item: TimeLineItem)
