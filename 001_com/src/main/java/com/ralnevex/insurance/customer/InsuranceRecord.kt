package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/** One look at a shared card by the customer (ShareCustomerEntity.recordList): what was seen and when (ms, as text). */
class InsuranceRecord(
    @SerializedName("content") val content: String? = null,
    @SerializedName("time") val time: String? = null
)
