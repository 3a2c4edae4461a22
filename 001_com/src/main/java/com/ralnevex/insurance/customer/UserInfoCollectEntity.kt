package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

//收集用户信息
data class UserInfoCollectEntity(
    @SerializedName("collectCategory")
    val collectCategory: Int,//收集分类
    @SerializedName("collectItem")
    val collectItem: Int,//收集事项
    @SerializedName("collectDetail")
    val collectDetail: String?,//收集详情
)
