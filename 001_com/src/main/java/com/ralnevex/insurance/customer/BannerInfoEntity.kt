/*
 * Gson data holder for one banner entry, read from JSON keys named by each SerializedName.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * isSelected has no annotation, so Gson matches it by its field name, and it is a var so callers
 * can change it after parsing.
 */
data class BannerInfoEntity(
        @SerializedName("id")val id:Long?,
        @SerializedName("url")val url:String?,
        @SerializedName("content")val content:String?,
        @SerializedName("jumpType")val jumpType:Int,
        @SerializedName("bgImg")val bgImg:String?,
        @SerializedName("tips")val tips:String?,
        @SerializedName("actId")val actId:Long?,
        @SerializedName("useFlag")val useFlag:Boolean,
        @SerializedName("unUseTips")val unUseTips:String?,
        var isSelected:Boolean,
        /** Handed to the function jump with the item (WisdomManageFragment, types 10..29). */
        @SerializedName("jumpData")val jumpData:String? = null
){
    /**
     * The empty companion object lets extension members be declared on BannerInfoEntity.Companion.
     */
    companion object
}
