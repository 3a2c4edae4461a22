/*
 * Holds one content part of a nutrition detail, parsed from JSON, as a titled content item that
 * can also carry the part's menus and foods.
 */
package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailsItemData.TitledContentItemData
import com.google.gson.annotations.SerializedName

@Keep
data class PartContentEntity(
        @SerializedName("type")
        val type: Int,
        @SerializedName("title")
        override val title: String?,
        @SerializedName("content")
        override val content: String?,
        @SerializedName("cookbookList")
        val cookbookList: List<MenuEntity>?,
        @SerializedName("foodList")
        val foodList: List<FoodEntity>?
) : TitledContentItemData {
    override val itemType: Int
        get() = NutritionDetailsItemData.TYPE_CONTENT
    override val spanSize: Int
        get() =2
}
