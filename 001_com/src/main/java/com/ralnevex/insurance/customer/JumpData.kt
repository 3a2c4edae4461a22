package com.ralnevex.insurance.customer

import java.util.ArrayList

/**
 * Every field is nullable and defaults to null, so absent keys read as null.
 */
data class JumpData(
    @JsonName("title")
    val title: String? = null,
    @JsonName("type")
    val type: Int? = null,
    @JsonName("typeList")
    val typeList: ArrayList<Int>? = null
)
