/*
 * Holds the agent and servicer details of a response; Gson maps each JSON key onto the field named
 * in its SerializedName annotation.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null and callers must check before use.
 */
data class MyAgentInfoResponseEntity(
        @SerializedName("activateCode")
        var activateCode: String? = null,
        @SerializedName("saleCode")
        var saleCode: String? = null,
        @SerializedName("recommendPhone")
        var recommendPhone: String? = null,
        @SerializedName("agentChange")
        var agentChange: Boolean? = null,
        @SerializedName("showFlag")
        var showFlag: Boolean? = null,
        @SerializedName("agentRecordStatus")
        var agentRecordStatus: Int? = null,
        @SerializedName("agentInfo")
        var agentInfo: BusinessAgentInfo2? = null,
        @SerializedName("servicerInfo")
        var servicerInfo: ServicerInfo? = null,
        @SerializedName("haveAgent")
        var haveAgent: Boolean? = null,
        @SerializedName("timestamp ")
        var timestamp: Long? = null
)
