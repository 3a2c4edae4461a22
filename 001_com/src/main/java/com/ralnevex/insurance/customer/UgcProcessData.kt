/*
 * Gson-mapped record holding id, posterImg, errorMsg and status, all nullable and null by default.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class UgcProcessData(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("posterImg")
    var posterImg: String? = null,
    @SerializedName("errorMsg")
    var errorMsg: String? = null,
    @SerializedName("status")
    var status: Int? = null,
)
