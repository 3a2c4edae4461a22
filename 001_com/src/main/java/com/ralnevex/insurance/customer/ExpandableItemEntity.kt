package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * @param isExpand 扩缩状态
 * @param content 内容
 */
class ExpandableItemEntity(
    @SerializedName("type")
    val type: Int,
    @SerializedName("content")
    val content: String
) {
    /**
     * Gson reads and writes this private field under "isExpand", defaulting to false.
     */
    @SerializedName("isExpand")
    private var isExpand = false //记录自身数据状态
}
