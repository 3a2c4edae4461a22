/*
 * Holds a symptom category name with its list of subcategories.
 */
package com.ralnevex.insurance.customer

data class SymptomNewEntity(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("subCategory")
    var subCategory: ArrayList<SymptomNewSubCategory>? = null
)
