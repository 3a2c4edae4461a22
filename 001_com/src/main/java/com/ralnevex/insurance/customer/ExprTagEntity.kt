/*
 * Pairs a tag id with its name; both are nullable and default to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ExprTagEntity(
    @SerializedName("tagId")
    val tagId: Long? = null,
    @SerializedName("tagName")
    val tagName: String? = null
)
