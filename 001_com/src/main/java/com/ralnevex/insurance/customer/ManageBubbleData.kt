/*
 * Gson-mapped payload extending BaseDataStatusEntity, with a nullable bubbleList that defaults to
 * null.
 */
package com.ralnevex.insurance.customer

data class ManageBubbleData(
    @SerializedName("bubbleList")
    var bubbleList: List<BubbleEntity>? = null
) : BaseDataStatusEntity()
