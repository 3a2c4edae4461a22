package com.ralnevex.insurance.customer

/**
 * The user's interview record (startCloudInterview reply, and userInterviewData of the cloud
 * interview info): the answer session, its dialog version and data, and the report links.
 * interviewStatus: 1 not started, 2 in progress, 3 finished.
 */
data class InterviewStartEntity(
    @JsonKey("dataId") var dataId: String? = null,
    @JsonKey("interviewStatus") var interviewStatus: Long? = null,
    @JsonKey("dialogVersionNum") var dialogVersionNum: Int? = null,
    @JsonKey("dialogData") var dialogData: String? = null,
    @JsonKey("evaluateUrl") var evaluateUrl: String? = null,
    @JsonKey("reportUrl") var reportUrl: String? = null,
    @JsonKey("recommendName") var recommendName: String? = null,
    @JsonKey("recommendJobNumber") var recommendJobNumber: String? = null
)
