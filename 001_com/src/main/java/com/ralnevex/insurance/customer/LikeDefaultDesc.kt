/*
 * Gson-mapped image and description pair; both fields are mutable and default to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class LikeDefaultDesc(

    @SerializedName("image")
    var image: String ?= null,

    @SerializedName("desc")
    var desc: String ?= null
)
