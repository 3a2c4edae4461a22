/*
 * Request body for a health-evaluation answer set, serialized by Gson under the listed key names.
 * additionContent is the only nullable field.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * As a data class, it derives equals, hashCode and copy from all eleven fields, including the
 * nested lists.
 */
data class HealthEvaluateAnswerRequestEntity(
    @SerializedName("type") val type: String,
    @SerializedName("subType") val subType: String,
    @SerializedName("userIdentity") val userIdentity: Int,
    @SerializedName("userInfo") val userInfo: HealthEvaluateUserInfo,
    @SerializedName("questionInfoList") val questionInfoList: List<HealthEvaluateAnswerEntity>,
    @SerializedName("totalScore") val totalScore: Int,
    @SerializedName("additionContent") val additionContent: String?,
    @SerializedName("radarInfoList") val radarInfoList: List<HealthEvaluateAnswerRadarInfoEntity>,
    @SerializedName("riskNameList") val riskNameList: List<String>,
    @SerializedName("riskLevel") val riskLevel: String,
    @SerializedName("otherResult") val otherResult: String
) {
}
