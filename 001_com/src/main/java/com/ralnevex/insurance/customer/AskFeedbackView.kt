/*
 * View callbacks for a feedback upload result and for paged data loads.
 */
package com.ralnevex.insurance.customer

interface AskFeedbackView : LoadingView {
    fun onFeedbackUploaded(feedbackId: Long?)
    fun onDataLoaded(data: MutableList<out TypedDataHolder<*>?>?, hasNextPage: Boolean)
}
