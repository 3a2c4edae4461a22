/*
 * Pairs a category name with a mutable checked flag, both mapped from named JSON fields.
 */
package com.ralnevex.insurance.customer

data class CategoryQueryEntity(
        @SerializedName(value = "name")
        val name: String,
        @SerializedName(value = "isCheck")
        var isCheck: Boolean
)
