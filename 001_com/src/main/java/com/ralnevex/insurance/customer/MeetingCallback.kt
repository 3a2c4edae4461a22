/*
 * Extends LoadingView with a refresh signal and a result that carries account and pwd.
 */
package com.ralnevex.insurance.customer

interface MeetingCallback : LoadingView {

    fun onRefresh()

    fun onResult(isFull: Boolean, account: String, pwd: String)
}
