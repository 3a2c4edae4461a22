/*
 * Gson body linking a customer, an activity and an agent by id. Every field may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class TelOrderOutData(
        @SerializedName("customerId")
        var customerId: Long? = null,
        @SerializedName("activityId")
        var activityId: Int? = null,
        @SerializedName("agentUid")
        var agentUid: Long? = null
)
