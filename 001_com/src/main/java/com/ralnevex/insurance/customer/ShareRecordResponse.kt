/*
 * Holds a share-record reply, with its list, time and customer URL mapped from JSON keys. Equality
 * compares all three fields, including their null values.
 */
package com.ralnevex.insurance.customer

class ShareRecordResponse {
    @SerializedName("shareRecordList")
    val shareRecordList: List<ArticleEntity>? = null
    @SerializedName("time")
    val time: Long? = null
    @SerializedName("customerUrl")
    val customerUrl: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareRecordResponse) return false
        if (shareRecordList != other.shareRecordList) return false
        if (time != other.time) return false
        if (customerUrl != other.customerUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes combine the fields with the multiplier 31, and null fields count as 0, which
        // keeps hashCode consistent with equals.
        var result = shareRecordList?.hashCode() ?: 0
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (customerUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareRecordResponseEntity(shareRecordList=$shareRecordList, time=$time, customerUrl=$customerUrl)"
    }

}
