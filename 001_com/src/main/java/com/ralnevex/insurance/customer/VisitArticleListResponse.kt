/*
 * Carries a visit article list response parsed by Gson, and articles is the only field readable
 * from outside. The other six fields are private and used only by equals, hashCode and toString,
 * which all cover the same seven fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class VisitArticleListResponse {
    /**
     * 节假日祝福语
     */
    @SerializedName("holidayUrl")
    private var holidayUrl: String? = null

    /**
     * 详情
     */
    @SerializedName("detailUrl")
    private var detailUrl: String? = null

    /**
     *  批次
     */
    @SerializedName("batchNum")
    private var batchNum: String? = null

    /**
     * 文章
     */
    @SerializedName("articles")
    var articles: ArrayList<VisitArticle>? = null
        private set

    @SerializedName("position")
    private var position: Int? = null

    /**
     * 模板
     */
    @SerializedName("templates")
    private   var templates: ArrayList<HolidayTemplate>? = null
    /**
     * 当前服务器时间
     */
    @SerializedName("serverTime")
    private var serverTime: Long? = null

    /**
     * Two responses are equal only when all seven fields match. ArrayList comparison goes element
     * by element in order, so the same articles in another order differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitArticleListResponse) return false
        if (serverTime != other.serverTime) return false
        if (batchNum != other.batchNum) return false
        if (articles != other.articles) return false
        if (holidayUrl != other.holidayUrl) return false
        if (detailUrl != other.detailUrl) return false
        if (position != other.position) return false
        if (templates != other.templates) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a response with every field
        // null hashes to 0. The fields fold in with factor 31, in the same order that equals
        // checks them.
        var result = serverTime.hashCode()
        result = 31 * result + (batchNum.hashCode() ?: 0)
        result = 31 * result + (articles.hashCode() ?: 0)
        result = 31 * result + (holidayUrl.hashCode() ?: 0)
        result = 31 * result + (detailUrl.hashCode() ?: 0)
        result = 31 * result + (position.hashCode() ?: 0)
        result = 31 * result + (templates.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VisitArticleListResponseEntity(serverTime=$serverTime, batchNum=$batchNum, articles=$articles, holidayUrl=$holidayUrl, detailUrl=$detailUrl, position=$position, templates=$templates)"
    }
}
