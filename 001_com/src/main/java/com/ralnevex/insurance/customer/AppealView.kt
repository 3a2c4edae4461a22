package com.ralnevex.insurance.customer

interface AppealView : LoadingView {

    /**
     * info may be null.
     */
    fun showResult(info: AppealInfo?)

    fun showStatus(hasAppeal: Boolean, status: Int)

    fun showMessage(text: String)
}
