/*
 * Models one discussion reply mapped by Gson through SerializedName names. Highlight data arrives
 * as a JSON string and is parsed on demand into HighlightEntity objects. likeCount and isLike are
 * var, so they can change after parsing. isExpend and isTop carry no SerializedName and default to
 * false.
 */
package com.ralnevex.insurance.customer

import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName
import com.google.gson.Gson

data class DiscussReplyDataEntity @JvmOverloads protected constructor(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("uid") val uid: Long? = null,
    @SerializedName("parentId") val parentId: Long? = null,
    @SerializedName("replyUser") val isReplyUser: Boolean = false,
    @SerializedName("parentUserName") val parentUserName: String? = null,
    @SerializedName("head") val head: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("sex") val sex: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("highLight") val highLight: String? = null,
    @SerializedName("createTime") val createTime: Long = 0,
    @SerializedName("likeCount") var likeCount: Int = 0,
    @SerializedName("like") var isLike: Boolean = false,

    var isExpend: Boolean = false,
    var isTop: Boolean = false
) : BaseEntity(0L) {

    /**
     * Parses the highLight JSON anew on every read. Returns null, not an empty list, when the
     * string is null or empty.
     */
    val highLightList: java.util.ArrayList<HighlightEntity>?
        get() = if (highLight.isNullOrEmpty()) {
            null
        } else {
            // Each read builds a new Gson, and the anonymous TypeToken subclass keeps the generic
            // ArrayList<HighlightEntity> type at runtime.
            Gson().fromJson(
                highLight,
                object : TypeToken<java.util.ArrayList<HighlightEntity>>() {}.type
            )
        }

    /**
     * Every reply reports the fixed type code 1002.
     */
    override fun getItemType(): Int = 1002
}
