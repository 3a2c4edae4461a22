/*
 * Gson-mapped holder for a nullable list of ElementInfoEntity entries.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class DocumentConfigEntity(
    @SerializedName("elementInfoList")
    var elementInfoList: List<ElementInfoEntity>? = null
)
