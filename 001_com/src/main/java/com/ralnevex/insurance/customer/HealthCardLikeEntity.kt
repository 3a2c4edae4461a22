package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * status is false unless a value is supplied.
 */
data class HealthCardLikeEntity(
    @ua27aua132ua66aua0b2("status")
    val status: Boolean = false
)
