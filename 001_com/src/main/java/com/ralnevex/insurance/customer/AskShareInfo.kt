/*
 * Share payload mapped by Gson, with a title, content, share URL and image URL. The setters are
 * private, so other code can only read these values, while Gson fills the fields by reflection.
 * toString, equals and hashCode all cover the same four fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class AskShareInfo {
    @SerializedName("title")
    var title: String? = null
        private set
    @SerializedName("content")
    var content: String? = null
        private set
    @SerializedName("shareUrl")
    var shareUrl: String? = null
        private set
    @SerializedName("imgUrl")
    var imgUrl: String? = null
        private set

    override fun toString(): String {
        return "AskShareInfo(title=$title, content=$content, shareUrl=$shareUrl, imgUrl=$imgUrl)"
    }


    /**
     * Equality compares all four nullable fields, so two instances with every field null are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AskShareInfo) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (shareUrl != other.shareUrl) return false
        if (imgUrl != other.imgUrl) return false

        return true
    }

    /**
     * Each field is folded in with a multiplier of 31, and a null field adds 0, which keeps the
     * hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        return result
    }
}
