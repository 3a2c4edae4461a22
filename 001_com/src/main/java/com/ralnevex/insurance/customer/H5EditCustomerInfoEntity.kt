package com.ralnevex.insurance.customer

/**
 * cusid is nullable, so callers must handle a missing id.
 */
data class H5EditCustomerInfoEntity(
    @JsonKey("cusid")
    val cusid : Long?
)
