/*
 * Declares callbacks for a countdown built from talk info and server time.
 */
package com.ralnevex.insurance.customer

interface TourCardCountdownView : LoadingView {
    fun showCountdown(result: TalkInfoResult, serverTime: Long)
    fun onCountdownFinished()
}
