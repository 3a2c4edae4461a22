package com.ralnevex.insurance.customer

import java.util.ArrayList

/**
 * Every field is nullable and defaults to null, so absent keys read as null.
 */
data class JumpData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("typeList")
    val typeList: ArrayList<Int>? = null
)
