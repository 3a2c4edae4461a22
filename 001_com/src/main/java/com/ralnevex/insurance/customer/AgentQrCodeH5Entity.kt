/*
 * Holds an agent's name, head and sex, each nullable and defaulting to null.
 */
package com.ralnevex.insurance.customer

data class AgentQrCodeH5Entity(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("head")
    val head: String? = null,
    @SerializedName("sex")
    val sex: String? = null,
)
