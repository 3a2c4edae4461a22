/*
 * Gson-mapped holder for a nullable word list whose elements are untyped.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class MeasureWordQueryEntity(
    @SerializedName("wordList")
    var wordList: kotlin.collections.List<kotlin.Any>? = null,
)
