/*
 * Carries one nullable authResult flag, read from the JSON key authResult.
 */
package com.ralnevex.insurance.customer

data class AccountAuthEntity(
    @SerializedName("authResult")
    val authResult: Boolean?
)
