/*
 * Nullable date string with its year and week, stored under same-named serialized keys.
 */
package com.ralnevex.insurance.customer

data class ActiveAwardHistoryDateEntity(
    @field:SerializedName("date")
    val date: String?,
    @field:SerializedName("year")
    val year: Int?,
    @field:SerializedName("week")
    val week: Int?,
)
