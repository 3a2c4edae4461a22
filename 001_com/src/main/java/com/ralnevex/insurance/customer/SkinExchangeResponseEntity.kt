/*
 * A plain Gson data holder for three JSON fields; every field is nullable and defaults to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class SkinExchangeResponseEntity(
    @SerializedName("awardId")
    val awardId: Long? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("surplusDays")
    val surplusDays: Int? = null,
)
