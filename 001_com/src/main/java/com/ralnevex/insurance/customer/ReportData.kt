package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One progress row of the personal report: its type (0 visits, 1 customers, ...), the count
 * reached, the target and the grade icon ("S", "A", ...).
 */
data class ReportData(
    @field:SerializedName("type")
    var type: Int? = null,

    @field:SerializedName("current")
    var current: Int? = null,

    @field:SerializedName("total")
    var total: Int? = null,

    @field:SerializedName("icon")
    var icon: String? = null
)
