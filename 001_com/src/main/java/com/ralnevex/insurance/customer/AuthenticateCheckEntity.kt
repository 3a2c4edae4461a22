package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 认证校验接口 数据类
 * @param checkStatus 认证状态
 * @param tips 提示文字
 * @param locationList 地址列表
 * @param authPhone 可认证手机号
 */
data class AuthenticateCheckEntity(
    @SerializedName("checkStatus")
    val checkStatus: Int?,
    @SerializedName("tips")
    val tips: String?,
    @SerializedName("locationList")
    val locationList: ArrayList<TeamParamEntity>?,
    @SerializedName("authPhone")
    val authPhone: String?
) {
    /**
     * This empty companion lets extension functions be declared on the type itself.
     */
    companion object
}
