/*
 * Presenter whose error and data callbacks do nothing; when destroyed, it asks the view, if there
 * is one, to show its error state.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class InterviewPresenter2(baseView: CertificationErrorView) :
	BasePresenter<Any, CertificationErrorView>(baseView) {
	override fun onError(code: Int, message: String?) {
	}

	override fun onDataLoaded(data: Any?) {
	}

	override fun onDestroy() {
		view?.showError()
	}
}
