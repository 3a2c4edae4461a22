/*
 * Gson fills these nullable fields from JSON keys of the same names. title and tips are private,
 * so outside code only sees them through generated members such as toString and equals.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class LearnTopArticleEntity(@SerializedName("img") val img: String?,
                                 @SerializedName("articleId") val articleId: Long?,
                                 @SerializedName("articleUrl") val articleUrl: String?,
                                 @SerializedName("title") private val title: String?,
                                 @SerializedName("tips") private val tips: String?,
                                 @SerializedName("score") val score: Int?)
