/*
 * Holds a meeting id and its scope; as a plain class it compares by reference.
 */
package com.ralnevex.insurance.customer

class MeetingInfo(
    val meetingId: Long,
    val meetingScope: Int
)
