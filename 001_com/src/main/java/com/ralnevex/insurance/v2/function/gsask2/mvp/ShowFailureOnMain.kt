/*
 * Clears the suggestion-loaded flag and hides loading; a toast appears only for code 200.
 */
package com.ralnevex.insurance.v2.function.gsask2.mvp

import com.ralnevex.insurance.customer.ToastUtil

fun GsAskPresenter.showFailureOnMain(code: Int, msg: String) {
    isSuggestionLoaded = false
    if (code == 200) {
        ToastUtil.show(msg)
    }
    getAttachedView()?.hideLoading()
}
