package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * AI保险入口
 */
data class AIInsuranceEntranceEntity(
    @SerializedName("iconInfos")
    val list: List<InsuranceFunctionEntranceEntity>?

)
