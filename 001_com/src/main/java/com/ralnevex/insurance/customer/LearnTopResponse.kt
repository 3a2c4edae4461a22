/*
 * Gson target whose banners JSON array becomes a list of LearnTopArticleEntity. Equality and
 * hashing depend on that list alone, and a null list hashes to 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class LearnTopResponse {
    @SerializedName("banners")
    var banners: MutableList<LearnTopArticleEntity>? = null
        private set
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LearnTopResponse) return false

        if (banners != other.banners) return false
        return true
    }

    override fun hashCode(): Int {
        var result = banners?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "LearnTopResponseEntity(articles=$banners)"
    }
}
