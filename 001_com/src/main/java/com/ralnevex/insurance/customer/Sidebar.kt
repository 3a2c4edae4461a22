/*
 * Holds a Gson-mapped actId, sideImg and url, each nullable and defaulting to null. actId is
 * private, so code outside this class cannot read it, but it still takes part in equals, hashCode
 * and toString. Two instances are equal only when all three values match.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class Sidebar(

        @SerializedName("actId")
        private val actId: Long? = null,
        @SerializedName("sideImg")
        val sideImg: String? = null,
        @SerializedName("url")
        val url: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sidebar) return false

        if (actId != other.actId) return false
        if (sideImg != other.sideImg) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = actId?.hashCode() ?: 0
        result = 31 * result + (sideImg?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Sidebar(actId=$actId, sideImg=$sideImg, url=$url)"
    }
}
