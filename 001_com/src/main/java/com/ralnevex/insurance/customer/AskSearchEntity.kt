/*
 * Gson-mapped search result with ask strings, an evaluate flag and untyped info and expert-answer
 * lists, each possibly null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AskSearchEntity(
    @SerializedName("askList")
    val askList: List<String>?,

    @SerializedName("evaluateType")
    val evaluateType: Boolean,
    @SerializedName("infoList")
    val infoList: List<Any>?,

    @SerializedName("expertAnswerList")
    val expertAnswerList: List<Any>?

)
