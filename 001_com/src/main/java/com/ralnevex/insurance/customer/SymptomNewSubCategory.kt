/*
 * Symptom subcategory model that Gson parses from JSON.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin adds a no-arg constructor. Only parentCategoryName can
 * be set after parsing.
 */
data class SymptomNewSubCategory(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("parentCategoryName")
    var parentCategoryName: String? = null
)
