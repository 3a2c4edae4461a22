package com.core

/**
 * One entry of a customer's timeline: its id, entry type, text and creation time in milliseconds.
 */
class TimeLineItem(val id: Long, val type: Int, val content: String, val createTime: Long)
