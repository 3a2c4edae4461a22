/*
 * Holds the news item that Gson reads from a reply and that is passed to a screen as a Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 新闻卡片 (card type 35): the item HomePresenter hands to CardBundleFactory.createNewsBundle and
 * NewsFragment shows.
 */
object NewsModel {

    /**
     * Every field defaults to null, so a reply without a key leaves that field null.
     */
    @Parcelize
    data class Item(
        @SerializedName("title") val title: String? = null,
        @SerializedName("source") val source: String? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("imageUrl") val imageUrl: String? = null,
        @SerializedName("content") val content: String? = null,
        @SerializedName("desc") val desc: String? = null
    ) : Parcelable
}
