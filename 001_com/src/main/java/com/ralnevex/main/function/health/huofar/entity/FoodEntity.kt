/*
 * Holds one food parsed from JSON, each property bound to its SerializedName key, and presents it
 * as a food item of the nutrition details list.
 */
package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailsItemData.FoodItemData
import com.google.gson.annotations.SerializedName

@Keep
data class FoodEntity(
        @SerializedName("id")
        override val id: Long?,
        @SerializedName("name")
        override val name: String?,
        @SerializedName("img")
        override val img: String?,
        @SerializedName("habitusDesc")
        var habitusDesc: String?,
        @SerializedName("content")
        var content: String?,
        @SerializedName("star")
        val star: Int?,
        @SerializedName("tagNameList")
        override val tagNameList: List<String>?,
        @SerializedName("type")
        var type: Int = 0
) : FoodItemData {
    /**
     * Fixed per class rather than read from JSON, so every food item reports TYPE_FOOD whatever
     * its type field holds.
     */
    override val itemType: Int
        get() = NutritionDetailsItemData.TYPE_FOOD
    override val spanSize: Int
        get() = 2
}
