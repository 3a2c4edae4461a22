package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One shared article of the share history (shareRecordList of querySharedItems): what the record
 * row shows, when it was shared, and the ids its detail page asks with. cursor pages the list.
 */
@Parcelize
data class ArticleEntity(
    @SerializedName("articleId")
    val articleId: Long? = null,
    @SerializedName("insuranceId")
    val insuranceId: Long? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("articleType")
    val articleType: Int? = null,
    @SerializedName("showPlay")
    val showPlay: Boolean = false,
    @SerializedName("browseCount")
    val browseCount: Long? = null,
    @SerializedName("likeCount")
    val likeCount: Long? = null,
    @SerializedName("shareTime")
    val shareTime: Long? = null,
    @SerializedName("shareType")
    val shareType: Int? = null,
    @SerializedName("cursor")
    val cursor: Long? = null,
    /** How many customers showed interest in the article (the share detail screen's label). */
    @SerializedName("interestCount")
    val interestCount: Int? = null,
) : Parcelable
