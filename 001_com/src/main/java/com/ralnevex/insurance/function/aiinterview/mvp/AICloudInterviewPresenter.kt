/*
 * Fetches an agent's cloud interview info and starts a cloud interview through ApiClient, and
 * hands the results to an EvaluateView. loadData runs queryInterview with the id given to the
 * constructor. On success, the question JSON is loaded inside the view's lifecycleScope before
 * showAssessment is called. loadQuestions sends the origin id, dialog version and type, and passes
 * the start result to the view's showLoadError. Both calls reach the network only when the app is
 * active, show the view's loading state while the request runs, and turn failures into toasts.
 */
package com.ralnevex.insurance.function.aiinterview.mvp

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.CloudInterviewData
import com.ralnevex.insurance.customer.EvaluateView
import com.ralnevex.insurance.customer.InterviewStartEntity
import com.ralnevex.insurance.function.aiinterview.helper.AIInterviewHelper
import kotlinx.coroutines.launch

class AICloudInterviewPresenter(view: EvaluateView, private val interviewId: Long) :
    BasePresenter<Any, EvaluateView>(view) {

    /**
     * A null id is sent to the server as 0.
     */
    fun queryInterview(interviewId: Long?) {
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getContext())) {
            getView()?.showLoading()
            ApiClient.queryAgentCloudInterviewInfo(interviewId
                ?: 0L,
                object : ApiCallback<ApiResponse<CloudInterviewData>>() {
                    override fun onSuccess(entity: ApiResponse<CloudInterviewData>?) {
                        getView()?.dismissLoading()
                        if (entity?.isSuccess() == true && entity.result != null) {
                            val result = entity.result
                            if (result != null) {
                                // If the view or its lifecycleScope is null, the result is dropped
                                // and nothing is shown.
                                getView()?.lifecycleScope?.launch {
                                    // question stays null when no dialogUrl is returned. The
                                    // version number is passed as a string.
                                    val question = result.dialogUrl?.let { AIInterviewHelper.getInterviewJson(result.dialogVersionNum.toString(), it) }
                                    getView()?.showAssessment(result, question)
                                }
                            }
                        } else {
                            // Covers both a failed response and a successful one with no result;
                            // entity?.message is passed on even when it is null.
                            ToastUtil.show(entity?.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        getView()?.dismissLoading()
                        // Code 200 marks a failure that carries a server message: that message is
                        // shown if it is present, else a generic error. Any other code gets the
                        // generic error.
                        when (code) {
                            200 -> {
                                if (message.isNullOrEmpty()) {
                                    ToastUtil.showError()
                                } else {
                                    ToastUtil.show(message)
                                }
                            }
                            else -> {
                                ToastUtil.showError()
                            }
                        }
                    }
                })
        } else {
            ToastUtil.showError()
        }
    }

    fun loadQuestions(originId: Long, dialogVersionNum: Int, type: Int) {
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getContext())) {
            getView()?.showLoading()
            ApiClient.startCloudInterview(
                originId,
                dialogVersionNum, type, object : ApiCallback<ApiResponse<InterviewStartEntity>>() {
                    override fun onSuccess(entity: ApiResponse<InterviewStartEntity>?) {
                        // Unlike queryInterview, loading is dismissed only on this branch; the
                        // failure branch relies on onError to dismiss it.
                        if (entity?.isSuccess() == true && entity.result != null) {
                            getView()?.dismissLoading()
                            entity.result?.let {
                                getView()?.showLoadError(it)
                            }
                        } else {
                            // Calls this callback's own onError, not the presenter's empty one, so
                            // a failed or empty response is reported like a code-200 error with
                            // its message.
                            onError(200, entity?.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        getView()?.dismissLoading()
                        when (code) {
                            200 -> {
                                if (message.isNullOrEmpty()) {
                                    ToastUtil.showError()
                                } else {
                                    ToastUtil.show(message)
                                }
                            }
                            else -> {
                                ToastUtil.showError()
                            }
                        }
                    }
                })
        } else {
            ToastUtil.showError()
        }
    }

    /**
     * Uses the id given to the constructor, not a caller-supplied one.
     */
    override fun loadData() {
        queryInterview(interviewId)
    }

    override fun onModelChanged(model: Any?) {

    }

    /**
     * Left empty; request failures are handled in each request callback's own onError.
     */
    override fun onError(code: Int, message: String?) {

    }
}
