package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 回答的具体内容
 * @property answerId Long
 * @property score Int
 * @property answerText String
 */
data class HealthEvaluateAnswerEntity(
    @SerializedName( "id")
    private val answerId: Long,
    @SerializedName( "score")
    private val score: Int,
    @SerializedName( "answer")
    private val answerText: String,
){
    /**
     * The fields are private, so this string is their only outside view.
     */
    override fun toString() = "HealthEvaluateAnswerQuestionInfoEntity(id=$answerId, score=$score, answer=$answerText)"
}
