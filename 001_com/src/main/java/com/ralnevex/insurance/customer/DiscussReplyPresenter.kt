/*
 * Fills the view from configured service data, not from a request result. start shows loading,
 * then loadReplies reads ConfigHelper.getTiaoyangServiceAll() and either shows the list or an
 * error. onSuccess and onError do nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.common.helper.ConfigHelper

class DiscussReplyPresenter(baseView: JaneCardView)
    : BasePresenter<SymptomNewEntity, JaneCardView>(baseView) {

    override fun onSuccess(t: SymptomNewEntity?) {}

    override fun onError(code: Int, msg: String?) {}
    override fun start() {
        // With no attached view nothing runs, not even the loading indicator.
        if (view == null) return
        view?.showLoading(true, null)
        loadReplies()
    }

    fun loadReplies() {
        val symptomList = ConfigHelper.getTiaoyangServiceAll()
        if (view != null) {
            if (symptomList != null && symptomList.isNotEmpty()) {
                view?.dismissNetError()
                view?.showSymptoms(symptomList)
            } else {
                // A null list and an empty list both lead to showError(0, null).
                view?.showError(0, null)
            }
        }
    }
}
