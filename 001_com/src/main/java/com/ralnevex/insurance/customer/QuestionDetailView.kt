/*
 * Screen callbacks for progress, an answer entity with a button flag, and results.
 */
package com.ralnevex.insurance.customer

interface QuestionDetailView : ProgressView {
    fun showProgress()
    fun showAnswer(entity : TouchOrderStateEntity?, multiButton : Boolean)
    fun showResult(result : TouchAgentWarning?)
}
