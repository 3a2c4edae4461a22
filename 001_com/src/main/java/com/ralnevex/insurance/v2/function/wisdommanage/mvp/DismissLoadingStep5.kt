/*
 * Dismisses the presenter's loading indicator, or does nothing if the view is null.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.mvp

internal fun dismissLoadingStep5(presenter: WisdomManagePresenter) {
    presenter.view?.let { it.dismissLoading() }
}
