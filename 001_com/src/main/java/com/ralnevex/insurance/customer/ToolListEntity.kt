package com.ralnevex.insurance.customer

/**
 * Reply of queryTools: the tool groups, under list for version 1 of the tools page and under
 * groups for version 2.
 */
data class ToolListEntity(
    @SerializedName("list") val list: MutableList<GroupConfig>? = null,
    @SerializedName("groups") val groups: List<GroupConfig>? = null
)
