/*
 * Holds one panel record that Gson fills from JSON under the serialized key names. Nullable fields
 * cover values that may be absent, and the primitive fields default to zero. Equality and hashing
 * are value-based over every field, including the nested button objects, so two separately parsed
 * panels with identical content compare equal and collapse to one entry in hash-based sets and
 * maps.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class PanelInfo {


    /**
     * Gson builds the object through the no-argument constructor, so a key missing from the JSON
     * leaves the Long and Int fields at 0 and the nullable fields at null.
     */
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("activityId")
    var activityId: Long = 0
    @SerializedName("popType")
    var popType: Int? = null
    @SerializedName("panelImg")
    var panelImg: String? = null
    @SerializedName("content")
    var content: String? = null
    @SerializedName("htmlContent")
    var htmlContent: String? = null
    @SerializedName("tts")
    var tts: String? = null
    @SerializedName("keywordDisplayStatus")
    var keywordDisplayStatus: Int = 0
    @SerializedName("motionType")
    var motionType: Int? = null
    @SerializedName("hrefButtonInfo")
    var hrefButtonInfo: HrefButtonInfo? = null
    @SerializedName("shareButtonInfo")
    var shareButtonInfo: ShareButtonInfo? = null
    @SerializedName("popNewFlag")
    var popNewFlag: Boolean? = null
    /** The panel time the home screen sends back with its next panel query. */
    @SerializedName("timeStamp")
    var timeStamp: Long = 0

    /**
     * Checks identity first, then type, then each field in declaration order, and returns false at
     * the first difference; the nested button objects are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanelInfo) return false

        if (id != other.id) return false
        if (activityId != other.activityId) return false
        if (popType != other.popType) return false
        if (panelImg != other.panelImg) return false
        if (content != other.content) return false
        if (htmlContent != other.htmlContent) return false
        if (tts != other.tts) return false
        if (keywordDisplayStatus != other.keywordDisplayStatus) return false
        if (motionType != other.motionType) return false
        if (hrefButtonInfo != other.hrefButtonInfo) return false
        if (shareButtonInfo != other.shareButtonInfo) return false
        if (popNewFlag != other.popNewFlag) return false
        if (timeStamp != other.timeStamp) return false

        return true
    }

    /**
     * Folds in the same fields that equals compares, so equal panels always hash alike, and a null
     * field contributes 0. For example, id 1 starts the result at 1, and activityId 0 makes it 31
     * * 1 + 0 = 31 before the remaining fields are mixed in.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + activityId.hashCode()
        result = 31 * result + (popType?.hashCode() ?: 0)
        result = 31 * result + (panelImg?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (htmlContent?.hashCode() ?: 0)
        result = 31 * result + (tts?.hashCode() ?: 0)
        // Added directly because an Int serves as its own hash.
        result = 31 * result + keywordDisplayStatus
        result = 31 * result + (motionType?.hashCode() ?: 0)
        result = 31 * result + (hrefButtonInfo?.hashCode() ?: 0)
        result = 31 * result + (shareButtonInfo?.hashCode() ?: 0)
        result = 31 * result + (popNewFlag?.hashCode() ?: 0)
        result = 31 * result + timeStamp.hashCode()
        return result
    }


    /**
     * Used for logging; the nested button objects print through their own toString.
     */
    override fun toString(): String {
        return "PanelInfo(id=$id, activityId=$activityId, popType=$popType, panelImg=$panelImg, content=$content, htmlContent=$htmlContent, tts=$tts, keywordDisplayStatus=$keywordDisplayStatus, motionType=$motionType, hrefButtonInfo=$hrefButtonInfo, shareButtonInfo=$shareButtonInfo, popNewFlag=$popNewFlag)"
    }
}
