package com.ralnevex.insurance.customer

interface EvaluateView : ProgressView {
    /** answer is null when the server names no dialog file. */
    fun showAssessment(data: CloudInterviewData, answer: InterviewAnswerEntity?)
    /**
     * A load failure passes the interview start data, not a message.
     */
    fun showLoadError(data: InterviewStartEntity?)
}
