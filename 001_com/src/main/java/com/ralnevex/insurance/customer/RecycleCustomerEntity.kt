/*
 * Customer name and backReason, both optional and null by default.
 */
package com.ralnevex.insurance.customer

data class RecycleCustomerEntity(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("backReason")
    var backReason: String? = null
)
