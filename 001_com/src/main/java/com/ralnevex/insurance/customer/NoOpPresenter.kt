/*
 * Presenter whose start, result and error callbacks all do nothing, so its view receives nothing
 * from it.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class NoOpPresenter(mvpView: ScanStateListener) :
    BasePresenter<Any, ScanStateListener?>(mvpView) {
    override fun onStart() {}

    override fun onResult(t: Any) {
    }

    override fun onError(code: Int, message: String?) {
    }
}
