/*
 * Gson model pairing a share name with a mutable selected flag.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ShareNameEntity (
    @SerializedName("name")
    val name: String,
    @SerializedName("selected")
    var selected: Boolean = false
)
