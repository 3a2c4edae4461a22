package com.ralnevex.insurance.customer

/**
 * Every field has a default, so missing JSON keys give 0, empty strings or a null list.
 */
data class HealthCardShareTraceEntity(
    @field:JsonKey("id")
    val id: Long = 0L,
    @field:JsonKey("shareId")
    val shareId: Long = 0L,
    @field:JsonKey("image")
    val image: String = "",
    @field:JsonKey("nick")
    val nick: String = "",
    @field:JsonKey("type")
    val type: Int = 0,
    @field:JsonKey("operationData")
    val operationData: List<OperationData>? = null
)
