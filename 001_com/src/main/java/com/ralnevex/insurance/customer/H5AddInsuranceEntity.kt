/*
 * Holds a nullable cqId that Gson maps to and from the JSON key cqId.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class H5AddInsuranceEntity(
    @field:SerializedName("cqId")
    val cqId: Long?
)
