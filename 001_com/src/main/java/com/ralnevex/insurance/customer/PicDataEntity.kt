/*
 * Gson model that pairs a picture url with its picMd5 value.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class PicDataEntity(
    @SerializedName("url")
    val url: String,

    @SerializedName("picMd5")
    val picMd5: String
)
