/*
 * Gson-mapped holder of two nullable, reassignable lists: scales and scalesUsers.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ScaleAndUsersInfo(
    @SerializedName("scales") var scales: List<ScaleItem>?,
    @SerializedName("scalesUsers") var scalesUsers: List<ScalesUser>?
)
