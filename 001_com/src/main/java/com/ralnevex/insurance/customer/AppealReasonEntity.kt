/*
 * Gson-mapped appeal option that pairs a numeric type with its reason text.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AppealReasonEntity(
    @SerializedName("appealType") val appealType: Int, // 申诉类型ID
    @SerializedName("appealReason") val appealReason: String // 申诉原因
)
