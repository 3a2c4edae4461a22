/*
 * Gson-mapped record of an entry's name, numeric id and category name.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class TiaoyangInfo(
    @SerializedName("name") val name: String,
    @SerializedName("id") val id: Long,
    @SerializedName("categoryName") val categoryName: String
)
