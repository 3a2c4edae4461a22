/*
 * Gson model of one ranking entry. Every field is nullable; isLike and showLike are var, so they
 * can be reassigned after parsing while the other fields stay fixed.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class UserRank(
    @field:SerializedName("uid") val uid: Long?,
    @field:SerializedName("isLike") var isLike: Int?,
    @field:SerializedName("likeNum") val likeNum: Int?,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("head") val head: String?,
    @field:SerializedName("custCount") val custCount: Int?,
    @field:SerializedName("rankNo") val rankNo: String?,
    @field:SerializedName("sex") val sex: String?,
    @field:SerializedName("showLike") var showLike: Int?
)
