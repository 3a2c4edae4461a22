/*
 * Gson-mapped panel payload with title, content, background image, jump URL and a nested list of
 * InsuranceHomeworkPanelHomeDataEntity items; all fields are read-only and default to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class InsuranceHomeworkPanelResponse(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("bgImg")
        val bgImg: String? = null,
        @SerializedName("jumpUrl")
        val jumpUrl: String? = null,
        @SerializedName("dataList")
        val dataList:  List<InsuranceHomeworkPanelHomeDataEntity>? = null
) {
}
