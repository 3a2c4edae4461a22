package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Every field is nullable, so callers must handle a missing status, lucky food or recommendation
 * list.
 */
@Keep
data class TodayCateringResponseEntity(
    @ua27aua132ua66aua0b2("baseInfoStatus")
    val baseInfoStatus: Int?,
    @ua27aua132ua66aua0b2("habitusInfoStatus")
    val habitusInfoStatus: Int?,
    @ua27aua132ua66aua0b2("customInfoStatus")
    val customInfoStatus: Int?,
    @ua27aua132ua66aua0b2("luckyFood")
    val luckyFood: FoodEntity?,
    @ua27aua132ua66aua0b2("recommendFoodList")
    val recommendFoodList: List<FoodEntity>?
)
