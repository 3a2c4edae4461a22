/*
 * Holds one coin-exchange entry that Gson fills from JSON, plus a groupId and a checked flag kept
 * beside it, and reports the fixed item type 8 to GroupBasePresenter. equals and hashCode cover
 * all seven fields, so flipping checked or changing groupId changes both equality and hash; an
 * instance used as a hash key must not be changed while it is stored.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CoinExchangeInfo protected constructor() : GroupBasePresenter(0) {
    @SerializedName("exchangeId")
    var exchangeId: Long? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("exchangeCost")
    var exchangeCost: Int? = null

    @SerializedName("exchangeTime")
    var exchangeTime: Long? = null

    @SerializedName("thumbnail")
    var thumbnail: String? = null

    var groupId: Long = 0
    var checked = false
    /**
     * Returns 8 for every instance, whatever its data.
     */
    override fun getItemType(): Int {
        return 8
    }

    override fun toString(): String {
        // Labelled CoinExchangeInfoEntity in the text, not with the class name.
        return "CoinExchangeInfoEntity(exchangeId=" + exchangeId + ", name=" + name + ", exchangeCost=" + exchangeCost + ", exchangeTime=" + exchangeTime + ", thumbnail=" + thumbnail + ", groupId=" + groupId + ", checked=" + checked + ")"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CoinExchangeInfo) return false
        val that = o
        if (if (exchangeId != null) exchangeId != that.exchangeId else that.exchangeId != null) return false
        if (if (name != null) name != that.name else that.name != null) return false
        if (if (exchangeCost != null) exchangeCost != that.exchangeCost else that.exchangeCost != null) return false
        if (if (exchangeTime != null) exchangeTime != that.exchangeTime else that.exchangeTime != null) return false
        return if (if (thumbnail != null) thumbnail != that.thumbnail else that.thumbnail != null) false else groupId == that.groupId && checked == that.checked
    }

    override fun hashCode(): Int {
        // A null exchangeId hashes to 0 through Kotlin's nullable hashCode, like the ?: 0
        // fallbacks below.
        var result = exchangeId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (exchangeCost?.hashCode() ?: 0)
        result = 31 * result + (exchangeTime?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + groupId.hashCode()
        result = 31 * result + checked.hashCode()
        return result
    }
}
