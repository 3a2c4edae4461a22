/*
 * Immutable share-trace record whose fields are mapped to serialized names through SerializedName.
 * Each property has a default, so the class can be built with no arguments.
 */
package com.ralnevex.insurance.customer

data class HealthCardShareTraceEntity(
    @field:SerializedName("id")
    val id: Long = 0L,
    @field:SerializedName("shareId")
    val shareId: Long = 0L,
    @field:SerializedName("image")
    val image: String = "",
    @field:SerializedName("nick")
    val nick: String = "",
    @field:SerializedName("type")
    val type: Int = 0,
    @field:SerializedName("operationData")
    val operationData: List<OperationData>? = null
)
