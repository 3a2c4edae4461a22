/*
 * Gson-mapped UGC query record whose JSON keys bind through @SerializedName. Most properties have
 * private setters or no public accessor at all, so Gson writes them only during deserialization.
 * equals, hashCode and toString all cover the same twelve fields, so two records are equal only
 * when every one of those fields matches.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class UgcQueryResult {
    @SerializedName("id")
    private var entityId: Long? = null
    @SerializedName("type")
    var type2: Int = 0
        private set
    @SerializedName("content")
    var content: String? = null
        private set
    @SerializedName("posterImg")
    var posterImg: String? = null
        private set
    @SerializedName("title")
    var title: String? = null
        private set
    @SerializedName("remark")
    var remark: String? = null
        private set
    @SerializedName("actId")
    var actId: Long? = null
        private set
    @SerializedName("locations")
    var locations: ArrayList<TargetLocation>? = null
    @SerializedName("labels")
    private var labels: List<UgcLabel>? = null
    @SerializedName("originFileName")
    var originFileName: String? = null
        private set
    @SerializedName("changeLocation")
    var changeLocation: Boolean = false
    // 可见类型
    @SerializedName("visibleType")
    var visibleType: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcQueryResult) return false

        if (entityId != other.entityId) return false
        if (type2 != other.type2) return false
        if (content != other.content) return false
        if (posterImg != other.posterImg) return false
        if (title != other.title) return false
        if (remark != other.remark) return false
        if (actId != other.actId) return false
        if (locations != other.locations) return false
        if (labels != other.labels) return false
        if (originFileName != other.originFileName) return false
        if (changeLocation != other.changeLocation) return false
        if (visibleType != other.visibleType) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with a multiplier of 31 in the same order as equals; a null field adds
        // 0 at its step, and Int overflow wraps silently.
        var result = entityId?.hashCode() ?: 0
        result = 31 * result + type2
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (posterImg?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + (actId?.hashCode() ?: 0)
        result = 31 * result + (locations?.hashCode() ?: 0)
        result = 31 * result + (labels?.hashCode() ?: 0)
        result = 31 * result + (originFileName?.hashCode() ?: 0)
        result = 31 * result + changeLocation.hashCode()
        result = 31 * result + visibleType
        return result
    }

    override fun toString(): String {
        // Prints the JSON key names id and type, not the property names, under the label
        // UGCQueryResultEntity.
        return "UGCQueryResultEntity(id=$entityId, type=$type2, content=$content, posterImg=$posterImg, title=$title, remark=$remark, actId=$actId, locations=$locations, labels=$labels, originFileName=$originFileName, changeLocation=$changeLocation, visibleType=$visibleType)"
    }
}
