/*
 * Holds one banner entry that Gson fills from the JSON keys title, img, url and type, and gives it
 * value equality over those four fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class BannerInfo2 {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("img")
    var img: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("type")
    var type = 0

    override fun toString(): String {
        // The text is labelled BannerInfoEntity, not BannerInfo2, so logs show that name.
        return "BannerInfoEntity(title=" + title + ", img=" + img + ", url=" + url + ", type=" + type + ")"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is BannerInfo2) return false
        val that = o
        if (if (title != null) title != that.title else that.title != null) return false
        // A null field matches only another null field; type, an Int, is compared last, after all
        // three strings.
        return if (if (img != null) img != that.img else that.img != null) false else if (if (url != null) url != that.url else that.url != null) false else type == that.type
    }

    override fun hashCode(): Int {
        var result = if (title != null) title.hashCode() else 0
        result = 31 * result + if (img != null) img.hashCode() else 0
        result = 31 * result + if (url != null) url.hashCode() else 0
        result = 31 * result + type
        return result
    }
}
