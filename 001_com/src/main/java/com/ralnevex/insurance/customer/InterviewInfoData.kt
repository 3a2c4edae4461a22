package com.ralnevex.insurance.customer

/**
 * The cloud interview info of one activity (queryCloudInterviewInfo reply): where the dialog
 * files are, the instruction, and the user's own interview record.
 */
data class InterviewInfoData(
    @SerializedName("dialogUrl") val dialogUrl: String? = null,
    @SerializedName("interviewJsonPath") val interviewJsonPath: String? = null,
    @SerializedName("instruction") val instruction: CloudInstruction? = null,
    @SerializedName("userInterviewData") val userInterviewData: InterviewStartEntity? = null
)
