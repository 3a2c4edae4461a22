/*
 * Carries the record id and completion status for a phone visit redirect, as parsed by Gson.
 * Either value may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class PhoneVisitRecordRedirectEntity(
    @SerializedName("recordId")
    val recordId: Long?,
    @SerializedName("completeStatus")
    val completeStatus: Int?
)
