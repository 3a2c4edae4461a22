/*
 * Gson maps a "load more replies" list item for a discussion. It passes its id to BaseEntity and
 * reports item type 1004. equals and hashCode both use the id, replyCount and lastDiscussId.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/*
 * 加载更多 数据
 * */
class DiscussReplyMoreFirstEntity(
    @SerializedName("id") val discussId: Long,
    @SerializedName("replyCount") val replyCount: Int = 0,
    @SerializedName("lastDiscussId") private var lastDiscussId: Long? = null
) : BaseEntity(discussId) {
    /**
     * This is a fixed constant, so every instance reports the same type.
     */
    override fun getItemType(): Int = 1004

    override fun toString(): String =
        "DiscussReplyMoreFirstDataEntity(" +
                "id=$discussId, " +
                "replyCount=$replyCount, " +
                "lastDiscussId=$lastDiscussId)"

    /**
     * This hashes the same three fields equals compares, so equal entities hash alike, and a null
     * lastDiscussId counts as 0.
     */
    override fun hashCode(): Int {
        var result = discussId.hashCode()
        result = 31 * result + replyCount
        result = 31 * result + (lastDiscussId?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscussReplyMoreFirstEntity) return false
        if (discussId != other.discussId) return false
        if (replyCount != other.replyCount) return false
        if (lastDiscussId != other.lastDiscussId) return false

        return true
    }
}
