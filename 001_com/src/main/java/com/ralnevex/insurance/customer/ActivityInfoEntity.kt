/*
 * Gson model of one activity entry, with its identifier, timestamp, titles, background image,
 * status, link and optional banner data, each nullable when the JSON field is absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ActivityInfoEntity
    (
    @SerializedName("actId") val actId :Long?,
    @SerializedName("dateTime") val dateTime :Long?,
    @SerializedName("mainTitle") val mainTitle :String?,
    @SerializedName("subTitle") val subTitle :String?,
    @SerializedName("bgImg") val bgImg :String?,
    @SerializedName("status") val status :Int?,
    @SerializedName("url") val url :String?,
    @SerializedName("bannerData") val bannerData :BannerData?,
    )
