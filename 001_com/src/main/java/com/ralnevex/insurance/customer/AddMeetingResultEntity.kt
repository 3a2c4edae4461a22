package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ApiField

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class AddMeetingResultEntity(@ApiField("custId") var custId: Long? = null)
