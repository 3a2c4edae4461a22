/*
 * Gson model holding a nullable list of locations under locationList.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ActLocationEntity(
    @SerializedName("locationList") val locationList: ArrayList<LocationInfoEntity>? = null,
)
