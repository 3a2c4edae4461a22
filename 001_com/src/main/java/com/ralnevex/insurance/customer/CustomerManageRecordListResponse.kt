/*
 * Gson maps a response into a nullable time value and a nullable list of records.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CustomerManageRecordListResponse(

    @SerializedName("time")
    val time: Long?,

    @SerializedName("manageRecordList")
    val manageRecordList: List<ManageRecord>?,

)
