/*
 * Holds one menu entry parsed from JSON, with only id, name and image, as a nutrition details menu
 * item.
 */
package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailsItemData.MenuItemData
import com.google.gson.annotations.SerializedName

@Keep
data class MenuEntity(
        @SerializedName("id")
        override val id: Long?,
        @SerializedName("name")
        override val name: String?,
        @SerializedName("img")
        override val img: String?
) : MenuItemData {
    override val itemType: Int
        get() = NutritionDetailsItemData.TYPE_MENU
    /**
     * Half the span of 2 that food, header and content items report.
     */
    override val spanSize: Int
        get() = 1
}
