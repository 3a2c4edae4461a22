package com.ralnevex.insurance.customer

/**
 * cqId is nullable, so readers must handle a missing id.
 */
data class H5AddInsuranceEntity(
    @field:SerializedKey("cqId")
    val cqId: Long?
)
