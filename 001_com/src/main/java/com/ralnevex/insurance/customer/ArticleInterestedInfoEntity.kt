/*
 * Holds three nullable fields that Gson fills from the JSON keys named in each annotation; absent
 * keys stay null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ArticleInterestedInfoEntity(
    @SerializedName("interested")
    val interested: Int? = null,
    @SerializedName("interestedCount")
    val interestedCount: Int? = null,
    @SerializedName("customerUrl")
    val customerUrl: String? = null
)
