package com.ralnevex.insurance.customer

/** The member's own agent in the increase detail (IncreaseDetailResponse.agentInfo): who, and the binding status. */
data class AgentInfo3(
    @SerializedName("agentUid") val agentUid: Long? = null,
    @SerializedName("status") val status: Int? = null
)
