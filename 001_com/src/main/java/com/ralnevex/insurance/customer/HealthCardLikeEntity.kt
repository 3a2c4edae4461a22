/*
 * Carries one boolean read from the JSON field "status" via Gson.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HealthCardLikeEntity(
    @SerializedName("status")
    val status: Boolean = false
)
