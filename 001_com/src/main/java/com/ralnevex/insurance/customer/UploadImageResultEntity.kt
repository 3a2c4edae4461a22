/*
 * Result of an upload-image query: limits and timeout info, background image, paging flag, two
 * picture lists and banner data. Values arrive through the @SerializedName keys, and only this
 * class can set them. equals, hashCode and toString cover all nine fields, so two results with the
 * same contents compare equal and hash alike.
 */
package com.ralnevex.insurance.customer

class UploadImageResultEntity {

    /**
     * Stays 0 when the value is never set, just as hasNextPage stays false.
     */
    @SerializedName("uploadLimitCount")
    var uploadLimitCount: Int = 0
        private set
    @SerializedName("actId")
    var actId: Long? = null
        private set
    @SerializedName("uploadTimeout")
    var uploadTimeout: Long? = null
        private set
    @SerializedName("uploadTimeoutContent")
    var uploadTimeoutContent: String? = null
        private set
    @SerializedName("bgImg")
    var bgImg: String? = null
        private set
    @SerializedName("hasNextPage")
    var hasNextPage: Boolean = false
        private set
    @SerializedName("picInfos")
    var picInfos: ArrayList<PicInfoEntity>? = null
        private set
    @SerializedName("myPicInfos")
    var myPicInfos: ArrayList<PicInfoEntity>? = null
        private set
    @SerializedName("bannerData")
    var bannerData: BannerData? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadImageResultEntity) return false

        if (uploadLimitCount != other.uploadLimitCount) return false
        if (actId != other.actId) return false
        if (uploadTimeout != other.uploadTimeout) return false
        if (uploadTimeoutContent != other.uploadTimeoutContent) return false
        if (bgImg != other.bgImg) return false
        if (hasNextPage != other.hasNextPage) return false
        // ArrayList equality compares element by element in order, so the same pictures in another
        // order make the results unequal.
        if (picInfos != other.picInfos) return false
        if (myPicInfos != other.myPicInfos) return false
        if (bannerData != other.bannerData) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the count itself and folds in each field as 31 times the running value plus
        // its hash; Int overflow just wraps, and null fields add 0.
        var result = uploadLimitCount
        result = 31 * result + (actId?.hashCode() ?: 0)
        result = 31 * result + (uploadTimeout?.hashCode() ?: 0)
        result = 31 * result + (uploadTimeoutContent?.hashCode() ?: 0)
        result = 31 * result + (bgImg?.hashCode() ?: 0)
        result = 31 * result + hasNextPage.hashCode()
        result = 31 * result + (picInfos?.hashCode() ?: 0)
        result = 31 * result + (myPicInfos?.hashCode() ?: 0)
        result = 31 * result + (bannerData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UploadImageResultEntity(uploadLimitCount=$uploadLimitCount, actId=$actId, uploadTimeout=$uploadTimeout, uploadTimeoutContent=$uploadTimeoutContent, bgImg=$bgImg, hasNextPage=$hasNextPage, picInfos=$picInfos, myPicInfos=$myPicInfos, bannerData=$bannerData)"
    }


}
