package com.ralnevex.insurance.customer

/** The member's own agent in the increase detail (IncreaseDetailResponse.agentInfo): who, and the binding status. */
data class AgentInfo3(
    @JsonKey("agentUid") val agentUid: Long? = null,
    @JsonKey("status") val status: Int? = null
)
