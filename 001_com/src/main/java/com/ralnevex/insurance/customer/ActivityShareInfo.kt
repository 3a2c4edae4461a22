/*
 * Gson model for an activity's share data; every field is nullable and defaults to null, so keys
 * missing from the JSON stay null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ActivityShareInfo(
    @SerializedName("title")
    val title:String? = null,
    @SerializedName("content")
    val content:String? = null,
    @SerializedName("shareUrl")
    val shareUrl:String? = null,
    @SerializedName("imgUrl")
    val imgUrl:String?= null,
    @SerializedName("actId")
    val actId:Long? = null,
    @SerializedName("shareChannel")
    val shareChannel:String? = null,
    ) {
}
