/*
 * Gson-mapped banner type with type, name, pageQuery and count. Their setters are private, so
 * values come from deserialization. equals and hashCode compare all four fields, keeping the two
 * consistent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class VisitShareBannerType {

    /**
     * type
     */
    @SerializedName("type")
    var type: Int? = null
        private set
    /**
     * name
     */
    @SerializedName("name")
    var name: String? = null
        private set
    /**
     * pageQuery
     */
    @SerializedName("pageQuery")
    private var pageQuery: Boolean? = null
    /**
     * count
     */
    @SerializedName("count")
    var count = 0
        private set


    /**
     * Two instances are equal only when all four fields match. For each nullable field, null
     * equals only null.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is VisitShareBannerType) return false

        if (type != o.type) return false
        if (if (name != null) name != o.name else o.name != null) return false
        if (if (pageQuery != null) pageQuery != o.pageQuery else o.pageQuery != null) return false
        return count == o.count
    }


    override fun hashCode(): Int {
        // Folds the four field hashes with multiplier 31, using 0 for nulls, so equal objects hash
        // equal. For example, type 1, null name, null pageQuery and count 2 give
        // ((1*31+0)*31+0)*31+2 = 29793.
        var result = if (type != null) type!!.hashCode() else 0
        result = 31 * result + if (name != null) name!!.hashCode() else 0
        result = 31 * result + if (pageQuery != null) pageQuery!!.hashCode() else 0
        result = 31 * result + count
        return result
    }


    override fun toString(): String {
        // Prints pageQuery as well, the only way its value shows outside equality checks. The text
        // is prefixed VisitArticleShareBannerTypeEntity rather than the class name.
        return "VisitArticleShareBannerTypeEntity(type=" + type + ", " +
                "name=" + name + ", " +
                "pageQuery=" + pageQuery + ", " +
                "count=" + count + ")"
    }
}
