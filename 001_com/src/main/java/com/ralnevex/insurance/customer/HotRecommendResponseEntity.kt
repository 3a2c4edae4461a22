package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2
import java.util.ArrayList

/**
 * Every field and every list element is nullable, so callers must null-check each before use.
 */
data class HotRecommendResponseEntity(
    @ua27aua132ua66aua0b2("serverTime")
    var serverTime: Long?,
    @ua27aua132ua66aua0b2("batchNum")
    var batchNum: String?,
    @ua27aua132ua66aua0b2("recommends")
    var recommends: ArrayList<ItemData?>?,
    @ua27aua132ua66aua0b2("holidayUrl")
    var holidayUrl: String?,
    @ua27aua132ua66aua0b2("detailUrl")
    var detailUrl: String?,
    @ua27aua132ua66aua0b2("position")
    var position: Int?,
    @ua27aua132ua66aua0b2("templates")
    var templates: ArrayList<VisitTemplate?>?
)
