/*
 * View contract that adds progress display and message output to the loading calls.
 */
package com.ralnevex.insurance.customer

interface GreetingView : LoadingView {
	fun showProgress()
    /**
     * 展示消息
     */
	fun showMessage(message: String)
}
