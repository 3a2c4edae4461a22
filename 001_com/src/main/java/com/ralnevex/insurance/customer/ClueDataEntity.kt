/*
 * Gson-mapped pair of a level and a count, each zero unless set.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ClueDataEntity(
        @SerializedName("level")
        val level: Int = 0,
        @SerializedName("count")
        val count: Int = 0
)
