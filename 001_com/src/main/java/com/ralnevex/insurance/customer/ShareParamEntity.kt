/*
 * Maps a share payload from JSON by Gson field names. Title, image, desc and href are lateinit,
 * and the rest are nullable. Every setter is private, so code outside the class cannot change the
 * values. The mini-program params are private and can be reached only through
 * getMiniProgramIfValid. equals, hashCode and toString handle channel by its contents.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ShareParamEntity {
    @SerializedName("title")
    lateinit var title: String
        private set
    @SerializedName("image")
    lateinit var image: String
        private set
    @SerializedName("desc")
    lateinit var desc: String
        private set
    @SerializedName("href")
    lateinit var href: String
        private set
    @SerializedName("sms")
    var sms: String? = null
        private set
    @SerializedName("phones")
    var phones: List<String>? = null
        private set
    @SerializedName("channel")
    var channel: IntArray? = null
        private set
    @SerializedName("wemp")
    private var miniProgramParams: MiniProgramShareParams? = null
    @SerializedName("graph")
    var graph: ShareGraphEntity? = null
        private set

    /**
     * Returns the params only when both miniProgramId and miniProgramPath are non-empty. A missing
     * params object makes both safe calls null, so that case also yields null, as does an id "a"
     * with an empty path.
     */
    fun getMiniProgramIfValid(): MiniProgramShareParams? {
        return if (miniProgramParams?.miniProgramId.isNullOrEmpty() || miniProgramParams?.miniProgramPath.isNullOrEmpty()) {
            null
        } else {
            miniProgramParams
        }
    }

    override fun hashCode(): Int {
        // Reads the lateinit fields, so this method, like equals and toString, throws
        // UninitializedPropertyAccessException if parsing left any of them unset. Null optional
        // fields add 0.
        var result = title.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + href.hashCode()
        result = 31 * result + (sms?.hashCode() ?: 0)
        result = 31 * result + (phones?.hashCode() ?: 0)
        // contentHashCode hashes the elements, so two arrays holding 1, 2 hash alike, which
        // matches contentEquals in equals.
        result = 31 * result + (channel?.contentHashCode() ?: 0)
        result = 31 * result + (miniProgramParams?.hashCode() ?: 0)
        result = 31 * result + (graph?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareParamEntity) return false
        if (title != other.title) return false
        if (image != other.image) return false
        if (desc != other.desc) return false
        if (href != other.href) return false
        if (sms != other.sms) return false
        if (phones != other.phones) return false
        if (!channel.contentEquals(other.channel)) return false
        // Compares the raw params, not the result of getMiniProgramIfValid, so an invalid object
        // still counts toward equality.
        if (miniProgramParams != other.miniProgramParams) return false
        if (graph != other.graph) return false
        return true
    }

    override fun toString(): String {
        return "ShareParamEntity(title=$title, image=$image, desc=$desc, href=$href, sms=$sms, phones=$phones, channel=${channel?.contentToString()}, miniProgramParams=$miniProgramParams, graph=$graph)"
    }
}
