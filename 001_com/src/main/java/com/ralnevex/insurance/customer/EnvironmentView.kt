package com.ralnevex.insurance.customer

/**
 * View of the system info screen (EnvironmentPresenter): the client and server environment text.
 */
interface EnvironmentView : LoadingView {
    fun setEnvironmentInfo(info: String)
}
