/*
 * Holds one information item parsed by Gson, each field bound to the JSON key of the same name and
 * left null when that key is absent; likeNum arrives as text.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class InfoEntity(
    @SerializedName("infoId") var infoId: Long? = null,
    @SerializedName("tagId") var tagId: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("tagName") var tagName: String? = null,
    @SerializedName("locationUrl") var locationUrl: String? = null,
    @SerializedName("likeNum") var likeNum: String? = null,
    @SerializedName("publishDate") var publishDate: Long? = null,
)
