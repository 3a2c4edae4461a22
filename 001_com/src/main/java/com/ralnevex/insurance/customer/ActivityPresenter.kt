/*
 * Presenter bound to an InsuranceBaseView whose attach, result and detach callbacks all do
 * nothing, so it keeps no state.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class ActivityPresenter constructor(baseActivityView: InsuranceBaseView) :
    BasePresenter<Any, InsuranceBaseView>(baseActivityView) {
    override fun onAttach(data: Any?) {
    }

    override fun onResult(statusCode: Int, message: String?) {
    }

    override fun onDetach() {
    }
}
