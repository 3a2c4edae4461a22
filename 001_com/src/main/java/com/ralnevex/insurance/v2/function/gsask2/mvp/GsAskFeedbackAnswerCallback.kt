/*
 * Handles the reply to a feedback-answer request for the presenter. A successful response with a
 * result launches on the view's lifecycle scope, where it resets the shared status, caches the ask
 * list and records a start time. An initial request then stores the items as suggestions; a later
 * request shows them as an article list and starts the cancel query. The text of type-1 items is
 * spoken once, and a failure goes to onError, which ends loading.
 */
package com.ralnevex.insurance.v2.function.gsask2.mvp

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.GsAskCustomerServiceEntity as AskInfo
import com.ralnevex.insurance.customer.BaseListItem
import com.ralnevex.insurance.customer.CustomerServiceQuoteItem
import com.ralnevex.insurance.customer.FeedbackAnswerEntity as FeedbackAnswerData
import com.ralnevex.insurance.customer.ShareStatusHolder
import com.ralnevex.insurance.customer.TtsManager
import kotlinx.coroutines.launch

class GsAskFeedbackAnswerCallback(
    private val capturedIsInitRequest: Boolean,
    private val capturedPresenter: GsAskPresenter
) : ApiCallback<ApiResponse<FeedbackAnswerData>>() {

    override fun onSuccess(response: ApiResponse<FeedbackAnswerData>?) {
        val result = response?.result
        // Initial requests don't clear loading here; for them only the failure path through
        // onError does.
        if (!capturedIsInitRequest) {
            capturedPresenter.isLoading = false
            capturedPresenter.attachedView?.dismissLoading()
        }
        if (response?.isSuccess == true && result != null) {
            // If the view or its lifecycleScope is null, nothing in this block runs: no caching,
            // display or speech.
            capturedPresenter.attachedView?.lifecycleScope?.launch {
                ShareStatusHolder.primaryStatus.value = 0
                ShareStatusHolder.secondaryStatus.value = null
                val items = result.askInfoList
                items?.let { capturedPresenter.feedbackHelper.putFeedbackCache(it) }
                capturedPresenter.feedbackStartTime = System.currentTimeMillis()
                if (capturedIsInitRequest) {
                    // A null or empty list becomes a single placeholder entry with emptySingle
                    // set, so the suggestion list is never empty.
                    capturedPresenter.suggestions = if (items.isNullOrEmpty()) {
                        listOf(AskInfo(emptySingle = true))
                    } else {
                        items
                    }
                    capturedPresenter.refreshSuggestionList()
                } else {
                    if (items.isNullOrEmpty()) {
                        capturedPresenter.attachedView?.showArticleList(listOf(AskInfo(emptySingle = true)))
                    } else {
                        // Each item is followed by a quote row only when it has questions; e.g. A
                        // (2 questions) and B (none) give [A, quote(A), B].
                        val list = ArrayList<BaseListItem>()
                        for (askInfo in items) {
                            list.add(askInfo)
                            val quotes = askInfo.questionList
                            if (!quotes.isNullOrEmpty()) {
                                list.add(CustomerServiceQuoteItem(quotes))
                            }
                        }
                        capturedPresenter.attachedView?.showArticleList(list)
                    }
                    capturedPresenter.startQueryFeedbackCancel()
                }
                // Only type-1 items add text; e.g. "x" (type 1) and "y" (type 2) speak "x".
                val reply = StringBuilder()
                items?.forEach {
                    if (it.type == 1) {
                        reply.append(it.text)
                    }
                }
                if (reply.isNotEmpty()) {
                    TtsManager.speakOnce(InsuranceApplication.application, reply.toString())
                }
            }
        } else {
            // Code 0 and the message are passed, but onError ignores both and only ends loading.
            onError(0, response?.message)
        }
    }

    override fun onError(code: Int, message: String?) {
        capturedPresenter.isLoading = false
        capturedPresenter.attachedView?.dismissLoading()
    }
}
