/*
 * Gson-mapped response holding a list of share banners and an instruction URL, with value equality
 * over both fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ShareBannerResponse {

    @SerializedName("shareBanners")
    var shareBanners: List<ListItem>? = null
        private set
    @SerializedName("instructionUrl")
    var instructionUrl: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareBannerResponse) return false

        if (shareBanners != other.shareBanners) return false
        if (instructionUrl != other.instructionUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's Any?.hashCode(). The list's hash depends on each
        // ListItem's own hashCode, so equal banner lists only hash alike if ListItem implements
        // it.
        var result = shareBanners.hashCode()
        result = 31 * result + instructionUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "VisitArticleShareBannerListResponseEntity(shareBanners=$shareBanners, instructionUrl=$instructionUrl)"
    }

}
