package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * 用户信息更新请求
 */
data class ScalesUserUpdateRequest(
    @ua27aua132ua66aua0b2("serverUserId")
    val serverUserId: Long,
    @ua27aua132ua66aua0b2("name")
    private val name: String,
    @ua27aua132ua66aua0b2("birthDay")
    private val birthDay: String,
    @ua27aua132ua66aua0b2("height")
    private val height: String,
    @ua27aua132ua66aua0b2("age")
    private val age: Int,
    @ua27aua132ua66aua0b2("type")
    var type: Int
)
