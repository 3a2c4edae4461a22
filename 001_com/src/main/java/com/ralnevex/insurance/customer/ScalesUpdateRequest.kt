package com.ralnevex.insurance.customer

/**
 * 类名：ScalesUpdateRequest
 */
data class ScalesUpdateRequest(
        @JsonKey("serverScaleId")
        val serverScaleId: Long,
        @JsonKey("name")
        private val name: String
)
