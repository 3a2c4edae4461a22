/*
 * Holds an agent's numeric id and display name, read from JSON by Gson through the serialized
 * names, both nullable and defaulting to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ChangeAgentSuccessH5Entity(
    /**
     * 坐席工号
     */
    @SerializedName("agentUid")
    val agentUid: Long? = null,
    /**
     * 坐席名称
     */
    @SerializedName("name")
    val name: String? = null,

    ) {
    override fun toString(): String {
        return "ChangeAgentSuccessH5Entity(agentUid=$agentUid, name=$name)"
    }
}
