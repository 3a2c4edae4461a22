/*
 * View contract that extends LoadingView and shows a question, a nullable answer list, loading and
 * empty states.
 */
package com.ralnevex.insurance.customer

interface QaDetailView : LoadingView {
    fun showQaLoading()
    fun showQuestion(result: ActivityInfoResult)

    fun showAnswers(list: java.util.ArrayList<ActivityInfoEntity>?)
    override fun showEmpty()
}
