/*
 * A presenter for a feed detail view whose start, error and model-update hooks all do nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class FeedDetailPresenter(view: FeedDetailView) : BasePresenter<Any, FeedDetailView>(view) {
    override fun onStart() {

    }

    override fun onError(code: Int, message: String?) {

    }

    override fun onModelUpdate(model: Any?) {

    }

}
