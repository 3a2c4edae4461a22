package com.ralnevex.insurance.customer

/**
 * 删除会议事件
 */
data class AiMeetingDeleteEvent(val meetingId: Long)
