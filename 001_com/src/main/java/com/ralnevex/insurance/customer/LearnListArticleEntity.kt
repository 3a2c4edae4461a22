/*
 * Gson-mapped item in an article list, holding a title, an image, an id, a URL and a video flag.
 * getArticleUrl turns a relative URL into a full one. Equality and hashing cover all five fields.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.google.gson.annotations.SerializedName

class LearnListArticleEntity {
    @SerializedName("title")
    private var title: String? = null
    @SerializedName("img")
    private var img: String? = null
    @SerializedName("articleId")
    private var articleId: Long? = null
    @SerializedName("articleUrl")
    private var articleUrl: String? = null
    @SerializedName("existVideo")
    private var existVideo: Boolean? = null
    fun getArticleUrl(): String {
        // A value that does not start with "http" is prefixed. For example, "/a/1" becomes
        // getBusinessUrl() + "insurance/a/1". Values starting with "http" or "https" are returned
        // unchanged, and a null or empty value gives "".
        if(!TextUtils.isEmpty(articleUrl) && ! articleUrl!!.startsWith("http") ) {
            return BrAppInitHelper.getBusinessUrl() + "insurance" + articleUrl!!
        } else {
            return articleUrl?: ""
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LearnListArticleEntity) return false

        if (img != other.img) return false
        if (articleUrl != other.articleUrl) return false
        if (title != other.title) return false
        if (articleId != other.articleId) return false
        if (existVideo != other.existVideo) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, counting null as 0, so equal items
     * always hash the same.
     */
    override fun hashCode(): Int {
        var result = img?.hashCode() ?: 0
        result = 31 * result + (articleUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (articleId?.hashCode() ?: 0)
        result = 31 * result + (existVideo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LearnListArticleEntity(img=$img, articleUrl=$articleUrl, title=$title, articleId=$articleId, existVideo=$existVideo)"
    }

    fun getImg(): String? {
        return img
    }

    fun getTitle(): String? {
        return title
    }

    fun getExistVideo(): Boolean? {
        return existVideo
    }

    /**
     * Treats a null flag as false, while getExistVideo returns the null unchanged.
     */
    fun isExistVideo(): Boolean {
        return existVideo == true
    }

    fun getArticleId(): Long? {
        return articleId
    }

}
