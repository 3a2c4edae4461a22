/*
 * Pairs a share type with an optional share URL read by Gson, and compares instances by those two
 * values.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ChannelShareEntity(
    @SerializedName("type")
    private val type: String,
    @SerializedName("shareUrl")
    private val shareUrl: String? = null
) {

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChannelShareEntity) return false

        if (type != other.type) return false
        if (shareUrl != other.shareUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null shareUrl adds 0, so type "a" with no URL hashes to "a".hashCode() times 31.
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelShareEntity(type=$type, shareUrl=$shareUrl)"
    }

}
