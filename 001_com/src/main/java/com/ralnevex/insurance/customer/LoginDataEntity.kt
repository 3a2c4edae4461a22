package com.ralnevex.insurance.customer

/**
 * 账号信息
 * @param signUpCloudActivateSwitch 签约云开关状态
 * @param userAppActivateStatus 用户app激活状态
 * @param userSignUpCloudActivateStatus 用户签约云激活状态
 */ data class LoginDataEntity(
    @field:SerializedName(value = "signUpCloudActivateSwitch") val signUpCloudActivateSwitch: Int = 0,
    @field:SerializedName(value = "userAppActivateStatus") val userAppActivateStatus: Int = 0,
    @field:SerializedName(value = "userSignUpCloudActivateStatus") val userSignUpCloudActivateStatus: Int = 0
)
