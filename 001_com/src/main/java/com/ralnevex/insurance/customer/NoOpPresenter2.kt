/*
 * Presenter for a ProgressView in which refresh, result handling and error handling all do
 * nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class NoOpPresenter2 (view: ProgressView):BasePresenter<Any,ProgressView>(view){
    override fun handleResult(result: Any?) {
    }

    override fun refresh() {
    }

    override fun handleError(errorCode: Int, msg: String?) {
    }
}
