/*
 * Holds an ossPrefix string and a nullable responseList, each mapped from the JSON field with the
 * same name.
 */
package com.ralnevex.insurance.customer

data class SmallMeetingApproveResponseResultEntity(
    @field:SerializedName("ossPrefix")
    val ossPrefix: String,

    @field:SerializedName("responseList")
    val responseList: ArrayList<SmallMeetingApproveResponse>?,

)
