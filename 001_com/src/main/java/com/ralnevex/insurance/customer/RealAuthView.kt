/*
 * View contract for real-name auth that shows the returned UserEntity or an error message.
 */
package com.ralnevex.insurance.customer

interface RealAuthView : ProgressView {

    fun showAuthResult(result: UserEntity)

    fun showAuthMessage(errorMsg: String?)

}
