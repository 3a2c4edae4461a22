/*
 * Holds a questionnaire answer (its questions, version and time taken) as a Parcelable, with value
 * equality over all three fields.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 问卷答案实体
 */
@Parcelize
class InterviewAnswerEntity(
    // 问题列表
    @SerializedName("questions")
    val questions: List<Question>?,
    // 版本号
    @SerializedName("version") private val version: Int?,
    // 用户问答的问卷耗时
    @SerializedName("duration")
    val duration: Long?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Version is private, yet it can be compared here because other is smart-cast to this same
        // class.
        if (other !is InterviewAnswerEntity) return false
        if (questions != other.questions) return false
        if (version != other.version) return false
        if (duration != other.duration) return false
        return true
    }

    /**
     * Null fields count as 0. For example, questions null, version 2 and duration null give
     * 31*(31*0+2)+0 = 62.
     */
    override fun hashCode(): Int {
        var result = questions?.hashCode() ?: 0
        result = 31 * result + (version ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AIInterviewAnswerEntity(questions=$questions, version=$version, duration=$duration)"
    }

}
