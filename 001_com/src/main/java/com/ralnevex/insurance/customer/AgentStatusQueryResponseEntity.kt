/*
 * Gson response model with an optional integer agentStatus, null when the field is absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AgentStatusQueryResponseEntity(
    @SerializedName("agentStatus")
    val agentStatus: Int? = null
)
