/*
 * A Gson-mapped sidebar entry whose properties cannot be set from outside the class, with its own
 * equality and hashing.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class SideBarQueryEntity {

    @SerializedName("id")
    var id: Long = 0
        private set

    @SerializedName("archiveType")
    var archiveType: Int? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    @SerializedName("icon")
    var icon: String? = null
        private set

    @SerializedName("intervalSecond")
    private var intervalSecond: Int? = null

    @SerializedName("actId")
    var actId: Long? = null
        private set

    @SerializedName("keywordInfo")
    var keywordInfo: KeywordInfo? = null
        private set

    @SerializedName("status")
    var status: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SideBarQueryEntity) {
            // Compares every field except actId, so two entries that differ only in actId are
            // equal.
            return other.id == this.id
                    && other.archiveType == this.archiveType
                    && other.url == this.url
                    && other.icon == this.icon
                    && other.intervalSecond == this.intervalSecond
                    && other.keywordInfo == this.keywordInfo
                    && other.status == this.status
        }
        // For any other type this is Any.equals, an identity check, which yields false because the
        // same-instance case already returned above.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Sums the hashes instead of multiplying, so swapping values such as url and icon keeps
        // the hash unchanged. It leaves out status and actId, which still lets equal objects hash
        // alike. With id 1 and everything else null, the hash is 1.
        var result = id.hashCode()
        result += (archiveType?.hashCode() ?: 0)
        result += (url?.hashCode() ?: 0)
        result += (icon?.hashCode() ?: 0)
        result += (intervalSecond?.hashCode() ?: 0)
        result += (keywordInfo?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "SideBarQueryEntity(id=$id, archiveType=$archiveType, url=$url, icon=$icon, intervalSecond=$intervalSecond, actId=$actId, keywordInfo=$keywordInfo, status=$status)"
    }

    companion object
}
