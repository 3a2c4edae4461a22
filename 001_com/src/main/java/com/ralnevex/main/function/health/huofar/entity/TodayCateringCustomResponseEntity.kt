package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 获取当前用户已选中的和所有意向列表
 */
@Keep
data class TodayCateringCustomResponseEntity(
    //标签
    @SerializedName("tagList")
    val tagList:List<TodayCateringTagEntity>?,
    //用户选择的id
    @SerializedName("userTagList")
    val userTagList:List<Long>?
)
