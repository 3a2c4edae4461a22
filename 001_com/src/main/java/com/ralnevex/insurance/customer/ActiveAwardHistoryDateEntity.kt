package com.ralnevex.insurance.customer

/**
 * Every field is nullable, so any key may be missing.
 */
data class ActiveAwardHistoryDateEntity(
    @field:JsonKey("date")
    val date: String?,
    @field:JsonKey("year")
    val year: Int?,
    @field:JsonKey("week")
    val week: Int?,
)
