package com.ralnevex.insurance.customer

/**
 * The cloud interview info of one activity (queryCloudInterviewInfo reply): where the dialog
 * files are, the instruction, and the user's own interview record.
 */
data class InterviewInfoData(
    @JsonKey("dialogUrl") val dialogUrl: String? = null,
    @JsonKey("interviewJsonPath") val interviewJsonPath: String? = null,
    @JsonKey("instruction") val instruction: CloudInstruction? = null,
    @JsonKey("userInterviewData") val userInterviewData: InterviewStartEntity? = null
)
