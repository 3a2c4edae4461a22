/*
 * Groups, for one habitus parsed from JSON, three nullable FoodEntity lists; it implements no item
 * interface itself, so only its elements can become nutrition details items.
 */
package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HabitusFoodsEntity(
        @SerializedName("habitus")
        val habitus: String?,
        @SerializedName("habitusName")
        val habitusName: String?,
        @SerializedName("foodList")
        val foodList: List<FoodEntity>?,
        @SerializedName("suitFoodList")
        val suitFoodList: List<FoodEntity>?,
        @SerializedName("avoidFoodList")
        val avoidFoodList: List<FoodEntity>?
)
