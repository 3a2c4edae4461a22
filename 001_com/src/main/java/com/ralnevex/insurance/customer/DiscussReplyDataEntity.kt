package com.ralnevex.insurance.customer

import com.google.gson.reflect.TypeToken as ud3ua026ud4
import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2
import com.google.gson.Gson

data class DiscussReplyDataEntity @JvmOverloads protected constructor(
    @ua27aua132ua66aua0b2("id") val id: Long = 0,
    @ua27aua132ua66aua0b2("uid") val uid: Long? = null,
    @ua27aua132ua66aua0b2("parentId") val parentId: Long? = null,
    @ua27aua132ua66aua0b2("replyUser") val isReplyUser: Boolean = false,
    @ua27aua132ua66aua0b2("parentUserName") val parentUserName: String? = null,
    @ua27aua132ua66aua0b2("head") val head: String? = null,
    @ua27aua132ua66aua0b2("name") val name: String? = null,
    @ua27aua132ua66aua0b2("sex") val sex: String? = null,
    @ua27aua132ua66aua0b2("content") val content: String? = null,
    @ua27aua132ua66aua0b2("highLight") val highLight: String? = null,
    @ua27aua132ua66aua0b2("createTime") val createTime: Long = 0,
    @ua27aua132ua66aua0b2("likeCount") var likeCount: Int = 0,
    @ua27aua132ua66aua0b2("like") var isLike: Boolean = false,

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
            Gson().fromJson(
                highLight,
                object : ud3ua026ud4<java.util.ArrayList<HighlightEntity>>() {}.type
            )
        }

    /**
     * Every reply reports 1002, whatever its field values.
     */
    override fun getItemType(): Int = 1002
}
