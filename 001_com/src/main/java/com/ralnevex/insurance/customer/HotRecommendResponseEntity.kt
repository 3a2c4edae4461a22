/*
 * Gson model for a recommendation response. Every field is nullable, so a key missing from the
 * JSON leaves that property null and callers must check each one.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class HotRecommendResponseEntity(
    @SerializedName("serverTime")
    var serverTime: Long?,
    @SerializedName("batchNum")
    var batchNum: String?,
    @SerializedName("recommends")
    var recommends: ArrayList<ItemData?>?,
    @SerializedName("holidayUrl")
    var holidayUrl: String?,
    @SerializedName("detailUrl")
    var detailUrl: String?,
    @SerializedName("position")
    var position: Int?,
    @SerializedName("templates")
    var templates: ArrayList<VisitTemplate?>?
)
