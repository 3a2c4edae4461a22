package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 用户信息更新请求
 */
data class ScalesUserUpdateRequest(
    @SerializedName("serverUserId")
    val serverUserId: Long,
    @SerializedName("name")
    private val name: String,
    @SerializedName("birthDay")
    private val birthDay: String,
    @SerializedName("height")
    private val height: String,
    @SerializedName("age")
    private val age: Int,
    @SerializedName("type")
    var type: Int
)
