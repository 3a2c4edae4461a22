package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * cqId is nullable, so readers must handle a missing id.
 */
data class H5AddInsuranceEntity(
    @field:SerializedKey("cqId")
    val cqId: Long?
)
