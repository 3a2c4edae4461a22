/*
 * Forwards a page-open request to PanelView, calling hidePop when CardBundleFactory reports
 * multiple items in the bundle and showPop otherwise, with both flags passed unchanged.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import com.ralnevex.common.base.presenter.BasePresenter

class PageRoutePresenter(baseView: PanelView) :
    BasePresenter<Void, PanelView>(baseView) {

    fun openPage(bundle: Bundle, animated: Boolean, closeCurrent: Boolean) {
        // Nothing happens while baseView is null.
        baseView?.let {
            if (CardBundleFactory.hasMultipleItems(bundle)) {
                it.hidePop(bundle, animated, closeCurrent)
            } else {
                it.showPop(bundle, animated, closeCurrent)
            }
        }
    }

    override fun onFinish() {

    }

    override fun onError(code: Int, msg: String?) {

    }

    override fun onSuccess(data: Void?) {

    }
}
