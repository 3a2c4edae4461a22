/*
 * Holds a nutrition detail parsed from JSON; the object itself is the list's header item, and
 * partInfoList carries its content parts.
 */
package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailsItemData.HeadItemData
import com.google.gson.annotations.SerializedName

@Keep
data class NutritionDetailEntity(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("name")
        override val name: String?,
        @SerializedName("img")
        override val img: String?,
        @SerializedName("partInfoList")
        val partInfoList: List<PartContentEntity>?
) : HeadItemData {
    /**
     * Returns the entity itself, as it already implements HeadItemData.
     */
    fun getHead(): HeadItemData = this
    /**
     * Passes partInfoList through as is, null included.
     */
    fun getContent(): List<PartContentEntity>? = partInfoList
    override val itemType: Int
        get() = NutritionDetailsItemData.TYPE_HEADER
    override val spanSize: Int
        get() = 2
}
