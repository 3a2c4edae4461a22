package com.ralnevex.insurance.customer

/**
 * An agent already given the permission, a row of type 5 in AgentListAdapter: name, work number and team.
 */
data class OpenedAgentEntity(val name: String?, val workNum: String?, val team: String?) : ItemTyped {

    override fun getItemType(): Int = 5
}
