/*
 * Gson model for one page of question strings, with the page index and whether a further page
 * exists.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class GsAskSkillListResponseEntity(
    @SerializedName("pageIndex")
    var pageIndex: Int? = null,
    @SerializedName("haveNextPage")
    var haveNextPage: Boolean? = null,
    @SerializedName("questionList")
    var questionList: ArrayList<String>? = null
)
