/*
 * Carries one operation message parsed by Gson: a display window from beginTime to endTime, text
 * and icons, a target url, share text and icon, and the optional intervalSecond, keywordInfo,
 * jumpType and actId. Most fields are mutable and default to zero or null, but intervalSecond and
 * keywordInfo have no default and must always be passed. equals, hashCode and toString each cover
 * the same eighteen fields in the same order, so adding a field means updating all three.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class OperateEntity(
    @SerializedName("beginTime")
    var beginTime: Long = 0,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("endTime")
    var endTime: Long = 0,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("bigIcon")
    var bigIcon: String? = null,
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("msgType")
    var msgType: Int = 0,
    @SerializedName("showType")
    var showType: Int = 0,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("shareStatus")
    var shareStatus: Int = 0,
    @SerializedName("shareTitle")
    var shareTitle: String? = null,
    @SerializedName("shareContent")
    var shareContent: String? = null,
    @SerializedName("shareIcon")
    var shareIcon: String? = null,
    @SerializedName("archiveType")
    var archiveType: Int = 0,

    @SerializedName("intervalSecond")
    val intervalSecond: Int?,

    @SerializedName("keywordInfo")
    val keywordInfo: KeywordInfo?,

    @SerializedName("jumpType")
    var jumpType: Int? = 0,



    @SerializedName("actId")
    val actId: Long? = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperateEntity) return false

        // Fields are checked one by one and the first mismatch returns false, so the order of
        // checks does not change the result.
        if (beginTime != other.beginTime) return false
        if (content != other.content) return false
        if (endTime != other.endTime) return false
        if (icon != other.icon) return false
        if (bigIcon != other.bigIcon) return false
        if (id != other.id) return false
        if (msgType != other.msgType) return false
        if (showType != other.showType) return false
        if (url != other.url) return false
        if (shareStatus != other.shareStatus) return false
        if (shareTitle != other.shareTitle) return false
        if (shareContent != other.shareContent) return false
        if (shareIcon != other.shareIcon) return false
        if (archiveType != other.archiveType) return false
        // intervalSecond, jumpType and actId are nullable boxed numbers, so != compares their
        // values and a null equals only another null.
        if (intervalSecond != other.intervalSecond) return false
        if (keywordInfo != other.keywordInfo) return false
        if (jumpType != other.jumpType) return false
        if (actId != other.actId) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from beginTime and then folds in each later field as 31 times the
        // running result plus the field's hash. For example, beginTime 0 and content null give
        // 31*0+0 = 0 after two steps.
        var result = beginTime.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (bigIcon?.hashCode() ?: 0)
        // An Int field's hash is its own value, so id, msgType, showType, shareStatus and
        // archiveType are added directly.
        result = 31 * result + id
        result = 31 * result + msgType
        result = 31 * result + showType
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + shareStatus
        result = 31 * result + (shareTitle?.hashCode() ?: 0)
        result = 31 * result + (shareContent?.hashCode() ?: 0)
        result = 31 * result + (shareIcon?.hashCode() ?: 0)
        result = 31 * result + archiveType
        // Here a null intervalSecond and an intervalSecond of 0 both add 0, but equals still tells
        // them apart.
        result = 31 * result + (intervalSecond?.hashCode() ?: 0)
        result = 31 * result + (keywordInfo?.hashCode() ?: 0)
        result = 31 * result + (jumpType?.hashCode() ?: 0)
        result = 31 * result + (actId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OperateEntity(beginTime=$beginTime, content=$content, endTime=$endTime, icon=$icon, bigIcon=$bigIcon, id=$id, msgType=$msgType, showType=$showType, url=$url, shareStatus=$shareStatus, shareTitle=$shareTitle, shareContent=$shareContent, shareIcon=$shareIcon, archiveType=$archiveType, intervalSecond=$intervalSecond, keywordInfo=$keywordInfo, jumpType=$jumpType, actId=$actId)"
    }
}
