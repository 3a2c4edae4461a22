/*
 * Gson-mapped photo record holding a nullable url and a nullable md5 value.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class PhotoEntity(
    @SerializedName("url") val url: String?,
    @SerializedName("md5") val md5: String?,
)
