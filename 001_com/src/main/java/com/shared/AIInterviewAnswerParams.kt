package com.shared

import android.os.Parcelable
import com.ralnevex.insurance.customer.InterviewAnswerEntity
import kotlinx.parcelize.Parcelize

/**
 * What the AI interview answer screen needs to run one interview: the answer session
 * ([answerId]), where the dialog and the evaluation go, the questions, the dialog data of an
 * interview in progress, the dialog version, the activity and the report link.
 */
@Parcelize
data class AIInterviewAnswerParams(
    val answerId: String?,
    val dialogUrl: String?,
    val interviewJson: InterviewAnswerEntity,
    val evaluateUrl: String?,
    val isSufficient: Boolean,
    val dialogData: String?,
    val versionNum: Int,
    val actId: Long,
    val reportUrl: String?
) : Parcelable
