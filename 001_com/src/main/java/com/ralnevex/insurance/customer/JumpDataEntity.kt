/*
 * Nullable text and URL pair that Gson fills from jumpText and jumpUrl.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class JumpDataEntity(
    @SerializedName("jumpText")
    var jumpText: String? = null,
    @SerializedName("jumpUrl")
    var jumpUrl: String? = null
)
