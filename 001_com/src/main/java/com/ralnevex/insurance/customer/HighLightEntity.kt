package com.ralnevex.insurance.customer

/**
 * 高亮实体类
 */
data class HighLightEntity(
    /**
     * 名字起始位置
     */
    @field:SerializedName("nameStart")
    val nameStart: Int = 0,
    /**
     * 名字长度
     */
    @field:SerializedName("nameLength")
    var nameLength: Int = 0,
)
