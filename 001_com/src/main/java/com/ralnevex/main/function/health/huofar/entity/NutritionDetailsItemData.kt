/*
 * Sets the contract for nutrition details list items: each reports an itemType code from the
 * companion constants and a spanSize, with nested interfaces adding the fields for each kind.
 */
package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep

@Keep
interface NutritionDetailsItemData {
    val itemType: Int
    val spanSize: Int
    interface HeadItemData : NutritionDetailsItemData {
        val name: String?
        val img: String?
    }
    interface ContentMarker
    interface TitledContentItemData : NutritionDetailsItemData {
        val title: String?
        val content: String?
    }
    interface MenuItemData : NutritionDetailsItemData{
        val id: Long?
        val name: String?
        val img: String?
    }
    interface FoodItemData : NutritionDetailsItemData{
        val id: Long?
        val name: String?
        val img: String?
        val tagNameList: List<String>?
    }

    /**
     * FoodEntity, MenuEntity, NutritionDetailEntity and PartContentEntity each return a fixed one
     * of these from itemType, none of them TYPE_UNKNOWN.
     */
    companion object {
        const val TYPE_UNKNOWN = -1
        const val TYPE_HEADER = 1
        const val TYPE_CONTENT = 2
        const val TYPE_FOOD = 3
        const val TYPE_MENU = 4
    }
}
