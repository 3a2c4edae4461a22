/*
 * Gson-mapped article entry whose six fields are all nullable and default to null, so absent JSON
 * keys leave them unset.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HotArticle(

        @SerializedName("dataId")
        val dataId: Long? = null,

        @SerializedName("type")
        val type: Int? = null,

        @SerializedName("time")
        val time: Int? = null,

        @SerializedName("img")
        val img: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("url")
        val url: String? = null
) {

    /**
     * Two articles are equal only when all six fields match, with null equal to null; hashCode
     * stays the data-class one over the same fields, so the two agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotArticle) return false
        if (dataId != other.dataId) return false
        if (type != other.type) return false
        if (time != other.time) return false
        if (img != other.img) return false
        if (title != other.title) return false
        if (url != other.url) return false
        return true
    }

    companion object
}
