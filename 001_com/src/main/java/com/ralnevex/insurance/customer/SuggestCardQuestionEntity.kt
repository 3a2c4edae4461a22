/*
 * Gson-mapped suggestion card holding an integer type and a list of ask strings.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class SuggestCardQuestionEntity(
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("askList")
    var askList: List<String>
)
