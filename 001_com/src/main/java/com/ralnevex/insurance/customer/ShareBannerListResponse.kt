/*
 * Holds one page of share banners from a response, keyed by the names in @SerializedName. equals,
 * hashCode and toString cover all four fields, including the private page index. A null value adds
 * 0 to the hash, and a missing count reads as 0.
 */
package com.ralnevex.insurance.customer

class ShareBannerListResponse{
    @SerializedName("shareBanners")
    val shareBanners: List<ShareBannerEntity>? = null

    /**
     * Private, so outside code can't read it, but it still takes part in equality and hashing.
     */
    @SerializedName("pageIndex")
    private val pageIndex: Int? = null

    /**
     * Read from the key isHaveNextPage; null means the response did not say whether there is a
     * next page.
     */
    @SerializedName("isHaveNextPage")
    val haveNextPage: Boolean? = null

    @SerializedName("count")
    val count: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareBannerListResponse) return false

        if (shareBanners != other.shareBanners) return false
        if (pageIndex != other.pageIndex) return false
        if (haveNextPage != other.haveNextPage) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order as equals, so equal responses always hash alike.
        var result = if (shareBanners != null) shareBanners!!.hashCode() else 0
        result = 31 * result + if (pageIndex != null) pageIndex!!.hashCode() else 0
        result = 31 * result + if (haveNextPage != null) haveNextPage!!.hashCode() else 0
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "VisitArticleShareBannerSubListResponseEntity(shareBanners=$shareBanners, pageIndex=$pageIndex, isHaveNextPage=$haveNextPage, count=$count)"
    }


}
