package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A practice-card search: a keyword (typed, from the history, a label or a category; title is what
 * the guess list shows), or a same-card search by the card's data type, id, category, tags and name.
 */
@Parcelize
data class QueryDataEntity(
    @SerializedName("keyword")
    val keyword: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("dataType")
    val dataType: Int? = null,
    @SerializedName("keywordId")
    val keywordId: Long? = null,
    @SerializedName("categoryId")
    val categoryId: Long? = null,
    @SerializedName("keywords")
    val keywords: List<String>? = null,
    @SerializedName("singleKeyword")
    val singleKeyword: String? = null,
    /** A guess entry: 2 is a keyword search, any other type opens its plan items. */
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("planId")
    val planId: Long? = null,
    @SerializedName("list")
    val list: List<PlanItem2>? = null,
) : Parcelable
