/*
 * Hides the presenter's loading indicator, doing nothing when no view is attached.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.mvp

internal fun dismissLoadingStep4(presenter: WisdomManagePresenter) {
    presenter.view?.let { it.dismissLoading() }
}
