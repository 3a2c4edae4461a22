/*
 * Gson-mapped name, value and icon strings, all nullable with null defaults.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class GoalInfoEntity(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
)
