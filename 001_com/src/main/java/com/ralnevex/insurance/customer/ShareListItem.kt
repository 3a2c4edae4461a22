/*
 * Holds one Gson-filled share list entry whose fields can only be set by deserialization or inside
 * the class, except clickAction, which callers may assign. extData and type are private and show
 * up only through equals, hashCode and toString. itemButtonList starts as an empty list.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ShareListItem {
    @SerializedName("dataId")
    var dataId: Long? = null
        private set
    @SerializedName("title")
    var title: String? = null
        private set
    @SerializedName("tags")
    var tags: List<String>? = null
        private set
    @SerializedName("desc")
    var desc: String? = null
        private set
    @SerializedName("url")
    var url: String? = null
        private set
    @SerializedName("extData")
    private var extData: String? = null
    @SerializedName("type")
    private var type: Int? = null
    @SerializedName("itemButtonList")
    var itemButtonList: List<ItemButton> = emptyList()
        private set
    /**
     * clickAction has no SerializedName and is left out of equals, hashCode and toString, so two
     * items that differ only in it compare equal.
     */
    var clickAction: ActivityShareInfo? = null

    // 重写equals方法
    override fun equals(other: Any?): Boolean {
        // 同一引用返回true
        if (this === other) return true
        // 判断类型与非空性
        if (other !is ShareListItem) return false
        // 逐字段比较（可处理null值）
        if (dataId != other.dataId) return false
        if (title != other.title) return false
        if (tags != other.tags) return false
        if (desc != other.desc) return false
        if (url != other.url) return false
        // The private fields extData and type still take part in equality.
        if (extData != other.extData) return false
        if (type != other.type) return false
        if (itemButtonList != other.itemButtonList) return false
        // 所有字段均相等
        return true
    }

    // 重写hashCode方法（与equals逻辑完全对应）
    override fun hashCode(): Int {
        // 基础哈希值
        var result = dataId?.hashCode() ?: 0
        // 逐步加入其他属性的哈希值（乘以31减少碰撞）
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (extData?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        // itemButtonList is declared non-null, so it is hashed without a null fallback.
        result = 31 * result + itemButtonList.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShareListItem(dataId=$dataId, title=$title, tags=$tags, desc=$desc, url=$url, extData=$extData, type=$type, itemButtonList=$itemButtonList)"
    }


}
