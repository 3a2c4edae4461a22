/*
 * Gson model of the cloud interview configuration. getDialogFileName appends
 * "ai_interview_<version>.json" directly to dialogUrl.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CloudInterviewData(
    @SerializedName("bgImgList") val bgImgList: List<String>?,
    @SerializedName("dialogUrl") val dialogUrl: String?,
    @SerializedName("dialogVersionNum") val dialogVersionNum: Int,
    @SerializedName("userManagerUrl") val userManagerUrl: String?,
    @SerializedName("shareUrl") val shareUrl: String?,
    @SerializedName("instruction") val instruction: CloudInstruction?
) {
    fun getDialogFileName(): String? {
        // For example, dialogUrl "a/" with version 3 gives "a/ai_interview_3.json"; a null
        // dialogUrl yields null.
        return dialogUrl?.let { "${it}ai_interview_$dialogVersionNum.json" }
    }
}
