/*
 * Gson response holding a nullable list of invited active agents.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class InvitedActiveAgentResponseEntity(
	@SerializedName("agentDtoList")
	val agentDtoList: List<AgentItem>?, // 代理人列表
)
