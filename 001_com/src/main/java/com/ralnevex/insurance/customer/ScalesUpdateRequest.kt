package com.ralnevex.insurance.customer

/**
 * 类名：ScalesUpdateRequest
 */
data class ScalesUpdateRequest(
        @SerializedName("serverScaleId")
        val serverScaleId: Long,
        @SerializedName("name")
        private val name: String
)
