/*
 * A Gson-mapped response that holds only a nullable record id. The id is null when the key is
 * absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HealthEvaluateLatestRecordResponseEntity(
    @SerializedName("id")
    val id: Long? = null
)
