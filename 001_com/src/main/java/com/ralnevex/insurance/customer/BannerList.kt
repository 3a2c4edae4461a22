/*
 * Holds banner lists that Gson reads from a JSON object, using the keys in the SerializedName
 * annotations. Only awardBanner can be read from outside the class. The three lists are private
 * and are used only for equality, hashing and the string form.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class BannerList {
    @SerializedName("noticeBanners")
    private var noticeBanners: MutableList<InsuranceBanner>? = null

    @SerializedName("studyBanners")
    private var studyBanners: MutableList<InsuranceBanner>? = null

    @SerializedName("cloudActiveBanners")
    private var cloudActiveBanners: MutableList<InsuranceBanner>? = null

    @SerializedName("awardBanner")
    var awardBanner: InsuranceBanner? = null
        private set
    /**
     * Two instances are equal when all four fields are equal. Lists are compared element by
     * element, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BannerList) return false

        if (noticeBanners != other.noticeBanners) return false
        if (studyBanners != other.studyBanners) return false
        if (cloudActiveBanners != other.cloudActiveBanners) return false
        if (awardBanner != other.awardBanner) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the four field hashes with the multiply-by-31 scheme and treats a null field as
        // 0, so equal objects get equal hashes.
        var result = (noticeBanners?.hashCode() ?: 0)
        result = 31 * result + (studyBanners?.hashCode() ?: 0)
        result = 31 * result + (cloudActiveBanners?.hashCode() ?: 0)
        result = 31 * result + (awardBanner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BannerList(noticeBanners=$noticeBanners, studyBanners=$studyBanners, cloudActiveBanners=$cloudActiveBanners, awardBanner=$awardBanner)"
    }
    
}
