/*
 * Gson-mapped entry that takes title, content, icon, buy URL and tag list as constructor
 * properties, plus a methodId declared in the class body. toString, equals and hashCode all cover
 * these six fields, so two entries that differ only in methodId are not equal.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class RelationEntity(
    @SerializedName("title")
    var title: String,
    @SerializedName("content")
    var content: String,
    @SerializedName("icon")
    var icon: String,
    @SerializedName("buyUrl")
    var buyUrl: String,
    @SerializedName("taglist")
    var taglist: List<TagEntity>
) {
    /**
     * Starts at 0 when the object is built through the constructor, and it stays mutable
     * afterwards.
     */
    @SerializedName("methodId")
    var methodId: Long = 0

    override fun toString(): String {
        return "RelationEntity(title=$title, content=$content, icon=$icon, buyUrl=$buyUrl, taglist=$taglist, methodId=$methodId)"
    }


    /**
     * Compares all six fields. taglist uses list equality, so it depends on TagEntity's equals and
     * on element order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelationEntity) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (icon != other.icon) return false
        if (buyUrl != other.buyUrl) return false
        if (taglist != other.taglist) return false
        if (methodId != other.methodId) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold over all six fields, and taglist adds its list hash, which
     * is built from each TagEntity's hashCode.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + buyUrl.hashCode()
        result = 31 * result + taglist.hashCode()
        result = 31 * result + methodId.hashCode()
        return result
    }


}
