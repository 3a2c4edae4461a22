/*
 * Gson-mapped pair of a data id and its content, both nullable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class PhotoInfoEntity(
    @field:SerializedName("dataId")
    val dataId: String?,
    @field:SerializedName("content")
    val content: String?
)
