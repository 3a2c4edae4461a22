/*
 * Extends LoadingView with status messages, dialog dismissal and button-state setting.
 */
package com.ralnevex.insurance.customer

interface NotificationView: LoadingView {
    fun showMessage(status: String)
    fun dismissDialog()
    fun setButtonChecked(user: UserEntity?, hasAgent: Boolean)
}
