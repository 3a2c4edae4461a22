package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * agentDtoList is nullable, so null must be handled apart from empty.
 */
data class InvitedActiveAgentResponseEntity(
	@ua27aua132ua66aua0b2("agentDtoList")
	val agentDtoList: List<AgentItem>?, // 代理人列表
)
