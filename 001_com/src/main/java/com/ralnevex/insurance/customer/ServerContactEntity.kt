/*
 * Gson-mapped contact record with optional name and phone and a numeric customer id that defaults
 * to 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ServerContactEntity(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("customerId")
    val customerId: Long = 0,
    @SerializedName("phone")
    val phone: String? = null
)
