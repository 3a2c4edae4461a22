/*
 * Gson-mapped user summary for health evaluation answers, built from an EvaluateUserInfoEntity.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HealthEvaluateAnswerUserInfoEntity(
    @SerializedName("sex")
    val sex: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("birthday")
    val birthday: Long,
) {
    companion object {
        /**
         * Each elvis return leaves the whole function, so a missing sex, name or birthday yields
         * null.
         */
        fun fromUser(user: EvaluateUserInfoEntity): HealthEvaluateAnswerUserInfoEntity? {
            return HealthEvaluateAnswerUserInfoEntity(
                sex = user.sex ?: return null,
                name = user.name ?: return null,
                birthday = user.birthday ?: return null,
            )
        }
    }
}
