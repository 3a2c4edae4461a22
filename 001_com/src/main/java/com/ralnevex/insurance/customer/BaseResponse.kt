package com.ralnevex.insurance.customer

/**
 * The answer of a request that carries no result of its own: only its code and message count.
 */
open class BaseResponse : ApiResponse<Any?>()
