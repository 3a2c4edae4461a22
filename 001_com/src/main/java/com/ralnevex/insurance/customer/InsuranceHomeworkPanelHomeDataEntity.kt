/*
 * Gson-mapped title and icon pair, both nullable and null unless the JSON supplies them.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class InsuranceHomeworkPanelHomeDataEntity(
    @SerializedName("title") var title: String? = null,
    @SerializedName("icon") var icon: String? = null,
)
