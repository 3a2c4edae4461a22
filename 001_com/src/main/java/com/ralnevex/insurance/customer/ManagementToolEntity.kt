/*
 * Describes one management tool tile that Gson reads from JSON: its name, icons, tag texts,
 * animation, link, activity id and jump type. It also carries a uiType that is handed to
 * BaseTypedEntry as the list item type. equals and hashCode cover every field, including the
 * mutable actId and uiType. Changing either one after the object is stored in a hash set or map
 * makes it unfindable there.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * uiType has no default, so every caller must supply it. The other fields fall back to null, or to
 * 0 for jumpType.
 */
class ManagementToolEntity constructor(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("toolName")
    val toolName: String? = null,
    @SerializedName("toolNameIcon")
    val toolNameIcon: String? = null,
    @SerializedName("tagContentList")
    val tagContentList: java.util.ArrayList<String>? = null,
    @SerializedName("tagStartIcon")
    val tagStartIcon: String? = null,
    @SerializedName("tagEndIcon")
    val tagEndIcon: String? = null,
    @SerializedName("androidAnimate")
    val androidAnimate: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("actId")
    var actId: Long? = null,
    @SerializedName("jumpType")
    val jumpType: Int = 0,
    var uiType: Int
) : BaseTypedEntry(uiType) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManagementToolEntity) return false
        if (id != other.id) return false
        if (toolName != other.toolName) return false
        if (toolNameIcon != other.toolNameIcon) return false
        if (tagContentList != other.tagContentList) return false
        if (tagStartIcon != other.tagStartIcon) return false
        if (tagEndIcon != other.tagEndIcon) return false
        if (androidAnimate != other.androidAnimate) return false
        if (url != other.url) return false
        if (actId != other.actId) return false
        if (jumpType != other.jumpType) return false
        if (uiType != other.uiType) return false
        return true
    }

    /**
     * Returns the current uiType, so reassigning that var changes the reported item type.
     */
    override fun getItemType(): Int {
        return uiType
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 hash over the same fields that equals compares, with null
        // fields counting as 0, so equal objects get equal hashes.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (toolName?.hashCode() ?: 0)
        result = 31 * result + (toolNameIcon?.hashCode() ?: 0)
        result = 31 * result + (tagContentList?.hashCode() ?: 0)
        result = 31 * result + (tagStartIcon?.hashCode() ?: 0)
        result = 31 * result + (tagEndIcon?.hashCode() ?: 0)
        result = 31 * result + (androidAnimate?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (actId?.hashCode() ?: 0)
        result = 31 * result + (jumpType ?: 0)
        result = 31 * result + (uiType.hashCode())
        return result
    }

    override fun toString(): String {
        return "ManagementToolEntity(id=$id, toolName=$toolName, toolNameIcon=$toolNameIcon, tagContentList=$tagContentList, tagStartIcon=$tagStartIcon, tagEndIcon=$tagEndIcon, androidAnimate=$androidAnimate, url=$url, actId=$actId, jumpType=$jumpType, uiType=$uiType)"
    }

}
