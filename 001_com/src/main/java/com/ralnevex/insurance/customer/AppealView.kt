package com.ralnevex.insurance.customer

interface AppealView : LoadingView {

    /**
     * The vocation list (the add-customer screen picks a career from it); info may be null.
     */
    fun showResult(info: VocationListEntity?)

    fun showStatus(hasAppeal: Boolean, status: Int)

    fun showMessage(text: String)
}
