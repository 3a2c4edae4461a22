package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The question categories of the ask page (queryQuestions), each with its frequent questions.
 */
data class CategoryListResult(
    @SerializedName("categoryList")
    val categoryList: List<GsAskQuestionInfo>? = null
)
