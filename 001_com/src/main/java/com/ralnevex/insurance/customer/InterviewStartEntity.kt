package com.ralnevex.insurance.customer

/**
 * The user's interview record (startCloudInterview reply, and userInterviewData of the cloud
 * interview info): the answer session, its dialog version and data, and the report links.
 * interviewStatus: 1 not started, 2 in progress, 3 finished.
 */
data class InterviewStartEntity(
    @SerializedName("dataId") var dataId: String? = null,
    @SerializedName("interviewStatus") var interviewStatus: Long? = null,
    @SerializedName("dialogVersionNum") var dialogVersionNum: Int? = null,
    @SerializedName("dialogData") var dialogData: String? = null,
    @SerializedName("evaluateUrl") var evaluateUrl: String? = null,
    @SerializedName("reportUrl") var reportUrl: String? = null,
    @SerializedName("recommendName") var recommendName: String? = null,
    @SerializedName("recommendJobNumber") var recommendJobNumber: String? = null
)
