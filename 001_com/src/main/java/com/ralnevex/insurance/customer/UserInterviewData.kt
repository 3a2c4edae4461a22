/*
 * Gson model for a user's interview record: status, data id, dialog package version and content,
 * plus the evaluation score and the result and report addresses. Every field is nullable with a
 * null default, so a missing JSON key stays null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * @Description: 用户访谈数据
 */
data class UserInterviewData(
    /**
     * 访谈状态
     */
    @SerializedName("interviewStatus")
    val interviewStatus: Long? = null,
    /**
     * 数据Id
     */
    @SerializedName("dataId")
    val dataId: String? = null,
    /**
     * 对话包版本号
     */
    @SerializedName("dialogVersionNum")
    val dialogVersionNum: Int? = null,
    /**
     * 对话文件数据
     */
    @SerializedName("dialogData")
    val dialogData: String? = null,
    /**
     * 评估结果地址
     */
    @SerializedName("evaluateUrl")
    val evaluateUrl: String? = null,
    /**
     * 评估总分
     */
    @SerializedName("evaluateTotalScore")
    val evaluateTotalScore: Int? = null,
    /**
     * 评估报告地址
     */
    @SerializedName("reportUrl")
    val reportUrl: String? = null,
) {
    /**
     * Empty companion object, which gives UserInterviewData.Companion as a receiver for extension
     * functions.
     */
    companion object
}
