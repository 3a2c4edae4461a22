/*
 * Gson model for a card with an id, a status and a link.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrAppInitHelper

class HealthCardEntity {

    @SerializedName("cardId")
    val cardId: Long = 0

    @SerializedName("url")
    private val url: String? = null

    /**
     * The stored url goes through appendQuery with BrAppInitHelper.urlSuffix on every call; a null
     * url yields null without calling it.
     */
    fun getUrl() = url?.appendQuery(BrAppInitHelper.urlSuffix)

    @SerializedName("status")
    val status: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HealthCardEntity) return false

        if (cardId != other.cardId) return false
        // Equality and hashing compare the raw stored url, not the suffixed value getUrl returns.
        if (url != other.url) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "HealthCardEntity(cardId=$cardId, url=$url, status=$status)"
    }
}
