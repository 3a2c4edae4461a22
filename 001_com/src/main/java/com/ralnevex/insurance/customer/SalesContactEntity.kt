package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import com.shared.GuoshouInfo

/**
 * The contact offered to the user to call (GuoshouCallDialogTask): the user's agent, or the
 * company's service line when there is no agent.
 */
data class SalesContactEntity(
    @SerializedName("agent") val agent: AgentInfo5? = null,
    @SerializedName("guoshou") val guoshou: GuoshouInfo? = null
)
