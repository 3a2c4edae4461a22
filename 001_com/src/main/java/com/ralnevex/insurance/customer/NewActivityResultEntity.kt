package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 活动相关接口返回值
 */
data class NewActivityResultEntity(

    @SerializedName("flag")
    val flag: Boolean? = null

)
