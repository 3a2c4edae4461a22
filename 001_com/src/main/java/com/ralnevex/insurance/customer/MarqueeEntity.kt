/*
 * Data holder for a marquee item with an image, a link and lines of text, filled through the
 * @SerializedName keys; the private setters keep it read-only to other code.
 */
package com.ralnevex.insurance.customer

class MarqueeEntity {
    @SerializedName("img")
    var img: String? = null
        private set
    @SerializedName("url")
    var url: String = ""
        private set
    @SerializedName("contentList")
    var contentList: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarqueeEntity) return false

        if (img != other.img) return false
        if (url != other.url) return false
        if (contentList != other.contentList) return false

        return true
    }

    /**
     * Combines the fields in the same order equals compares them, with null fields counting as 0.
     */
    override fun hashCode(): Int {
        var result = img?.hashCode() ?: 0
        result = 31 * result + url.hashCode()
        result = 31 * result + (contentList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MarqueeEntity(img=$img, url=$url, contentList=$contentList)"
    }
}
