/*
 * Gson model holding a visit article and its channel ids.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ShareVisitArticleInstantEntity {
    /**
     * The setters are private, and Gson writes the backing fields directly when it deserializes.
     */
    @SerializedName("channel")
    var channel:IntArray? = null
        private set
    @SerializedName("article")
    var article:VisitArticle?=null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance is never equal to this one.
        if (javaClass != other?.javaClass) return false

        other as ShareVisitArticleInstantEntity

        if (article != other.article) return false
        // IntArray equality is by reference, so the arrays are compared by content. Two nulls
        // count as equal.
        if (channel != null) {
            if (other.channel == null) return false
            if (!channel.contentEquals(other.channel)) return false
        } else if (other.channel != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null article hashes to 0, which matches what equals treats as equal.
        var result = article.hashCode()
        result = 31 * result + (channel?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareVisitArticleInstantEntity(article=$article, channel=${channel.contentToString()})"
    }

}
