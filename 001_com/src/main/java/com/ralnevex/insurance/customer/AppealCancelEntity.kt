package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Description: 申诉取消
 *
 */
data class AppealCancelEntity(
        /**
         * 用户取消申诉状态
         */
        @SerializedName("cancelResult")
        val cancelResult: Boolean? = null
)
