package com.ralnevex.insurance.customer

/**
 * The account-removal screen as AccountRemovePresenter drives it: the get-code button, the
 * countdown after a code was sent, the confirm step after the code was checked, and the end.
 */
interface LoadingCallback : LoadingView {

    /** The get-code button can be tapped (true) or not (false). */
    fun setSubmitEnabled(enabled: Boolean)

    /** The code was checked: the user confirms the removal. */
    fun onRemoveClick()

    /** A code was sent: the get-code button counts down. */
    fun startCountDown()

    /** The removal was accepted. */
    fun onAccountRemoved()
}
