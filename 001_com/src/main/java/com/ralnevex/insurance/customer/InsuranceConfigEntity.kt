/*
 * Gson data holder for the insurance configuration, bundling provinces, honor data, window, agent
 * and feedback settings, icons and a version number.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field from its SerializedName key. A key missing from the JSON leaves that field
 * null, or 0 for versionNum, even where the Kotlin type is non-null.
 */
data class InsuranceConfigEntity (
        @SerializedName("provinces")val provinces:ArrayList<TeamEntity>,
        @SerializedName("honorInfos")val honorInfos: ArrayList<Any>,
        @SerializedName("honorInstruction")val honorInstruction:HonorInstruction?,
        @SerializedName("windowInfo")val windowInfo: WindowInfo?,
        @SerializedName("versionNum")val versionNum:Int,
        @SerializedName("aiAgentInfo")val aiAgentInfo: AiAgentInfo?,
        @SerializedName("feedbackInfo")val feedbackInfo:InsuranceAskFeedbackConfigEntity?,
        @SerializedName("tabloidUrl")val tabloidUrl:String?,
        @SerializedName("iconInfos")val iconInfos:ArrayList<IconInfoEntity>? ,
)
