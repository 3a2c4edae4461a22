/*
 * Holds the parsed today-catering response: three nullable status codes, a lucky food and a
 * recommended food list.
 */
package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson leaves any field null when its JSON key is missing.
 */
@Keep
data class TodayCateringResponseEntity(
    @SerializedName("baseInfoStatus")
    val baseInfoStatus: Int?,
    @SerializedName("habitusInfoStatus")
    val habitusInfoStatus: Int?,
    @SerializedName("customInfoStatus")
    val customInfoStatus: Int?,
    @SerializedName("luckyFood")
    val luckyFood: FoodEntity?,
    @SerializedName("recommendFoodList")
    val recommendFoodList: List<FoodEntity>?
)
