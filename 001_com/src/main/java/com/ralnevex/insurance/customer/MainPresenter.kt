/*
 * A presenter for LoadingView whose start, error and onAppReady callbacks are all empty.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication

class MainPresenter(view: LoadingView) : BasePresenter<MainApplication, LoadingView>(view) {
    override fun onStart() {}

    override fun onError(code: Int, message: String?) {}

    fun onAppReady(application: MainApplication?) {
    }
}
