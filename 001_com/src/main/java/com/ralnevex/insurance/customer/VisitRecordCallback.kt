package com.ralnevex.insurance.customer

/**
 * View of the physique test card (PhysiqueTestPresenter): the questions, the position and
 * progress of the answers, a saved answer sheet to resume, and the end of the test.
 */
interface VisitRecordCallback : LoadingView {
    fun showQuestions(questions: List<PhysiqueTestQuestionEntity>, currentIndex: Int)

    fun setCurrentPosition(position: Int)

    /** The answered questions up to count. */
    fun updateProgressBar(count: Int)

    fun updateProgress(currentNum: Int, totalNum: Int)

    /** A saved answer sheet: ask whether to go on with it. */
    fun showAnswers(data: AnswerSheet)

    /** Answers were given: ask before leaving. */
    fun showAnswerCount(currentNum: Int)

    /** Leave the test. */
    fun resetAnswerCount()

    fun onSubmitSucceeded()
}
