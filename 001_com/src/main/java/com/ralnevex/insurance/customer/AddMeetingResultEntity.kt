package com.ralnevex.insurance.customer

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class AddMeetingResultEntity(@ApiField("custId") var custId: Long? = null)
