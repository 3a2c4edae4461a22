package com.ralnevex.insurance.function.certification.mvp

import com.ralnevex.insurance.customer.AuthenticateActivateEntity as AuthInfo
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.TeamParamEntity

/**
 * View of the agent authentication screen (AuthenticatePresenter): the pending agent info, the
 * result of the team check, and the steps after binding and submitting.
 */
interface AuthenticateView : LoadingView {
    fun showAuthInfo(info: AuthInfo)

    /** The team check did not pass: its tips, with the teams found or the phone to bind. */
    fun showResult(tips: String?, locationList: ArrayList<TeamParamEntity>? = null, authPhone: String? = null)

    /** The team check passed: bind the teams. */
    fun showCodeExpired()

    /** The teams were bound: submit the agent info. */
    fun onGoToCa()

    fun onSubmitSuccess()

    fun onImageUploaded(type: Int, url: String)
}
