/*
 * Hides the loading indicator on the presenter's view, skipping the call when there is no view.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.mvp

internal fun dismissLoadingStep8(presenter: WisdomManagePresenter) {
    presenter.view?.let { it.dismissLoading() }
}
