/*
 * Presenter with no request result type that routes a bundle to the view. Whether the bundle has
 * multiple items picks showDetail or showResult. The request callbacks do nothing.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle

import com.ralnevex.common.base.presenter.BasePresenter

class BundlePresenter(baseView: SignInResultView) :
    BasePresenter<Void, SignInResultView>(baseView) {

    fun dispatchBundle(bundle: Bundle, needDelayedMessageTemplate: Boolean) {
        // With no view attached, the bundle is silently dropped.
        getView()?.apply {
            if (CardBundleFactory.hasMultipleItems(bundle)) {
                showDetail(bundle, needDelayedMessageTemplate)
            } else showResult(bundle, needDelayedMessageTemplate)
        }
    }

    override fun onRequestSuccess(value: Void?) {
    }

    override fun onRequestComplete() {
    }

    override fun onRequestError(code: Int, des: String?) {
    }
}
