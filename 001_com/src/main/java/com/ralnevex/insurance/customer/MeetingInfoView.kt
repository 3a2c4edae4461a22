/*
 * Extends LoadingView with a prompt that takes a title, content, cancel text and confirm text.
 */
package com.ralnevex.insurance.customer

interface MeetingInfoView: LoadingView {
    fun showPrompt(title: String?, content: String?, cancelText: String?, confirmText: String?)
}
