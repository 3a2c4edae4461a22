/*
 * Download record that Gson fills from JSON. Private setters leave outside code read-only access
 * to dataId and url, and appId stays fully private. Absent keys keep the defaults of 0 and an
 * empty string.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class DownloadUrlEntity {

    @SerializedName("dataId")
    var dataId: Long = 0
        private set
    @SerializedName("url")
    var url: String = ""
        private set
    @SerializedName("appId")
    private var appId: String = ""

    /**
     * Equality and hashCode include appId even though no getter exposes it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadUrlEntity) return false

        if (dataId != other.dataId) return false
        if (url != other.url) return false
        if (appId != other.appId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dataId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + appId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadURLEntity(dataId=$dataId, url=$url, appId=$appId)"
    }


}
