/*
 * Gson-mapped response whose agent list, read from the agentDtoList key, may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class RecommendInviteActiveAgentResponseEntity(
    @SerializedName("agentDtoList")
    val agentDtoList: List<AgentItem>?
)
