/*
 * Holds article share data read from JSON and turns it into share content for one social channel.
 * toShareParam drives the path: buildShareLink resolves the link and adds recommend_type and
 * shareNumber, appendShareFrom then tags the channel, and the final link, title, text and image go
 * into a ShareImageTextContent. The recommend_type and share_from steps skip an empty url or one
 * that already has that parameter, so running them again adds nothing. equals, hashCode and
 * toString are written by hand over all nine properties.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import java.net.URLEncoder

class VisitArticleShareInfoEntity {
    @SerializedName("channel")
    var channel: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("articleExtData")
    var articleExtData: List<String>? = null

    @SerializedName("shareContent")
    var shareContent: String? = null

    @SerializedName("shareLink")
    var shareLink: String? = null

    @SerializedName("articleId")
    var articleId: Long? = null

    @SerializedName("shareNumber")
    var shareNumber: String? = null

    @SerializedName("imgUrl")
    var imgUrl: String? = null

    @SerializedName("shareId")
    var shareId: Long? = null

    /**
     * Checks only that shareId, title and channel are present; toShareParam does not call it.
     */
    fun isValid() = shareId != null && title != null && channel != null

    /**
     * Returns null when shareLink is null. Otherwise, in order: add the base prefix to a relative
     * link, append recommend_type, then append shareNumber if set. For example, "/a" becomes businessUrl
     * + "insurance/a" followed by both query parameters.
     */
    fun buildShareLink(type:Int?) =
        shareLink?.let {
            // relative links are prefixed with the base url
            if (it.isNotEmpty() && !it.startsWith("http")) {
                // startsWith("http") also matches https links, and an empty link skips the prefix
                // and is passed on unchanged.
                BrAppInitHelper.businessUrl + "insurance" + it
            } else {
                it
            }
        }?.let {
            appendRecommendType(it,type)
        }?.let {
            // shareNumber is appended without checking whether the url already has it.
            shareNumber?.let { number -> it.appendQuery("shareNumber=$number") } ?: it
        }

    fun appendShareFrom(url: String, media: SocializeMedia): String {
        var ret = url
        // Skips empty urls and urls that already carry share_from, so a link passed in twice is
        // not tagged twice.
        if (ret.isNotEmpty() && !ret.contains("share_from=")) {
            val from = when (media) {
                SocializeMedia.WEIXIN -> {
                    "微信"
                }
                SocializeMedia.WEIXIN_MONMENT -> {
                    "朋友圈"
                }
                SocializeMedia.QQ -> {
                    "QQ"
                }
                else -> {
                    // Any media other than the three listed returns from the whole function and
                    // leaves the url unchanged.
                    return ret
                }
            }
            // The label is UTF-8 percent-encoded so non-ASCII text stays valid inside the query
            // string.
            ret = ret.appendQuery("share_from=" + URLEncoder.encode(from, "UTF-8"))
        }
        return ret
    }

    fun toShareParam(target: SocializeMedia, type: Int? = null): ShareImageTextContent? {
        // The inner return exits toShareParam itself, not just the run block.
        return run {
            // title may still be null and is passed on as it is, while a missing shareContent
            // becomes an empty string.
            val title = title
            val shareContent = shareContent ?: ""
            // This is null only when shareLink is null, and in that case the function returns null
            // and builds no content.
            val shareLink = buildShareLink(type)?.let {
                appendShareFrom(it,target)
            }

            return if (shareLink != null) {
                ShareImageTextContent(title, shareContent, shareLink).apply {
                    this.image = ShareImage(imgUrl , BrAppInitHelper.getAppState())
                }
            } else null
        }
    }

    fun appendRecommendType(url: String, type: Int?): String {
        var ret = url
        // Unlike appendShareFrom, a null or unknown type still adds the default label, so every
        // non-empty url without recommend_type gets one; for example, type 2 gives the second
        // label and type 5 gives the default.
        if (ret.isNotEmpty() && !ret.contains("recommend_type=")) {
            val from = when (type) {
                1 -> {
                    "新文速递"
                }
                2 -> {
                    "获客佳文"
                }

                3 -> {
                    "分享热文"
                }
                else -> {
                    "无"
                }
            }
            ret = ret.appendQuery("recommend_type=" + URLEncoder.encode(from, "UTF-8"))
        }
        return ret
    }

    /**
     * Two objects are equal when all nine properties match by value, and the list is compared
     * element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitArticleShareInfoEntity) return false

        if (shareId != other.shareId) return false
        if (articleExtData != other.articleExtData) return false
        if (shareLink != other.shareLink) return false
        if (channel != other.channel) return false
        if (title != other.title) return false
        if (articleId != other.articleId) return false
        if (imgUrl != other.imgUrl) return false
        if (shareContent != other.shareContent) return false
        if (shareNumber != other.shareNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same nine properties as equals, using the multiplier 31 and counting nulls
        // as 0, so equal objects get equal hashes.
        var result = shareId?.hashCode() ?: 0
        result = 31 * result + (articleExtData?.hashCode() ?: 0)
        result = 31 * result + (shareLink?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (articleId?.hashCode() ?: 0)
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        result = 31 * result + (shareContent?.hashCode() ?: 0)
        result = 31 * result + (shareNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VisitArticleShareInfoEntity(shareId=$shareId, articleExtData=$articleExtData, shareLink=$shareLink, channel=$channel, title=$title, articleId=$articleId, imgUrl=$imgUrl, shareContent=$shareContent, shareNumber=$shareNumber)"
    }
}
