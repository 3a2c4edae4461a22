/*
 * Gson-mapped wrapper holding the response's "articles" list, which may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class LearnListResponseEntity(
    @SerializedName("articles") val articles: List<LearnListArticleEntity>?
)
