/*
 * Runs two network calls for an interview screen and reports each stage to the attached view.
 * submitAnswer sends one question and tracks its status in the item's index field. When content
 * comes back, it stores that content as the answer. submitEntity serialises a progress entity to
 * JSON and uploads it, optionally behind a loading indicator. Each boolean flag stops a second
 * call of its kind while one is pending.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.google.gson.Gson

class AnswerPresenter(view: CourseListener?) : BasePresenter<Any, CourseListener>(view) {

    private var submitting = false
    private var uploading = false

    override fun onSuccess(data: Any?) {

    }

    override fun onError(code: Int, msg: String?) {

    }

    override fun onComplete() {

    }

    fun submitAnswer(dataId: String, interviewId: Long, answer: QaItem) {
        if (submitting) return

        val question = answer.question
        val qa = answer.qa
        submitting = true
        // Index 1 marks the item pending, and the callback later sets 0 on success or 2 on
        // failure; each change reaches the view through onError(answer).
        answer.index = 1
        attachedView?.onError(answer)
        InsuranceApi.askCloudInterviewGuess(dataId, interviewId, qa.question ?: "",
            object : ApiCallback<ApiResponse<ModelD>>() {
                override fun onSuccess(data: ApiResponse<ModelD>?) {
                    val content = data?.result?.content
                    if (content.isNullOrEmpty()) {
                        // This calls the callback's own onError, so an empty reply clears the flag
                        // and marks the item failed with index 2.
                        onError(0, null)
                        return
                    }
                    submitting = false
                    answer.index = 0
                    attachedView?.onError(answer)
                    qa.answer = content
                    attachedView?.onResult(question, answer)
                }

                override fun onError(code: Int, errMsg: String?) {
                    submitting = false
                    answer.index = 2
                    attachedView?.onError(answer)
                }
            })
    }

    /**
     * With showLoading false there is no guard, no flag and no loader, and either outcome only
     * dismisses loading.
     */
    fun submitEntity(dataId: String, type: Int, entity: AIInterviewAnswerProgressEntity, showLoading: Boolean) {
        if (showLoading) {
            if (uploading) return
            uploading = true
            attachedView?.showLoading()
        }
        val content = Gson().toJson(entity)
        InsuranceApi.updateInterviewDialog(dataId, type, content, showLoading, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(data: ApiResponse<Any>?) {
                attachedView?.dismissLoading()
                if (showLoading) {
                    uploading = false
                    if (data?.isSuccess == true) {
                        attachedView?.onRefresh()
                    } else {
                        // This routes to the callback's onError below, so a failed response hands
                        // the same arguments back to the view through onSelect.
                        onError(0, "")
                    }
                }
            }

            override fun onError(code: Int, errMsg: String?) {
                attachedView?.dismissLoading()
                if (showLoading) {
                    uploading = false
                    attachedView?.onSelect(dataId, type, entity, showLoading)
                }
            }
        })
    }
}
