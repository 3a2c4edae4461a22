/*
 * Gson-mapped button data: a nullable image and URL plus an integer jump type. The companion
 * object is empty.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HrefButtonInfo(
        @SerializedName("buttonImg")
        var buttonImg: String?,
        @SerializedName("buttonUrl")
        var buttonUrl: String?,
        @SerializedName("jumpType")
        var jumpType: Int
) {
    companion object {

    }
}
