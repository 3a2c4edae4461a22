package com.ralnevex.insurance.customer

/**
 * The 0 defaults apply only when a key is omitted; both fields can still be null.
 */
data class CloudActivateLevelCountEntity(
    @JsonName("type") var type: Int? = 0,
    @JsonName("count") var count: Int? = 0
)
