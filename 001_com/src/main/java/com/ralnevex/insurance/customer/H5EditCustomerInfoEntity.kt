/*
 * Holds a nullable customer id read from the JSON key cusid.
 */
package com.ralnevex.insurance.customer

data class H5EditCustomerInfoEntity(
    @SerializedName("cusid")
    val cusid : Long?
)
