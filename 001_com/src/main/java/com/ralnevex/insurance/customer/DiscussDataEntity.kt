package com.ralnevex.insurance.customer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A top-level comment of a card's discussion (item type 1001): its author, text with the
 * highlighted mentions (highLight, JSON of HighlightEntity), likes and reply count. isFirst marks
 * the comment the page opened on, isHighlighted shows it emphasised, isExpend keeps the text
 * expanded.
 */
class DiscussDataEntity @JvmOverloads constructor(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("uid") val uid: Long? = null,
    @SerializedName("head") val head: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("sex") val sex: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("highLight") val highLight: String? = null,
    @SerializedName("createTime") val createTime: Long = 0,
    @SerializedName("likeCount") var likeCount: Int = 0,
    @SerializedName("like") var isLike: Boolean = false,
    @SerializedName("replyCount") var replyCount: Int = 0
) : BaseEntity(id) {
    var isFirst: Boolean = false
    var isHighlighted: Boolean = false
    var isExpend: Boolean = false

    val highLightList: ArrayList<HighlightEntity>?
        get() = if (highLight.isNullOrEmpty()) null
        else Gson().fromJson(highLight, object : TypeToken<ArrayList<HighlightEntity>>() {}.type)

    override fun getItemType(): Int = 1001
}
