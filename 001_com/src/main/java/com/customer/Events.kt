package com.customer

/** Who can see the meeting with this id changed to meetingScope. */
class MeetingScopeUpdateEvent(val meetingId: Long, val meetingScope: Int)

/** The date shown on the water markers changed. */
class DateEvent
