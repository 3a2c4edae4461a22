package com.ralnevex.insurance.customer

/** The gateway's answer envelope under the name some callers give it. */
typealias BaseEntity3<T> = ApiResponse<T>
