/*
 * Loading-view callbacks for course selection, refresh, question results and search item errors.
 */
package com.ralnevex.insurance.customer

interface CourseListener : LoadingView {
    fun onSelect(coursetitle: String, question: Int, item: AIInterviewAnswerProgressEntity, status: Boolean)
    fun onRefresh()
    fun onResult(question: Question, result: QaItem)
    fun onError(it: SearchItem)
}
