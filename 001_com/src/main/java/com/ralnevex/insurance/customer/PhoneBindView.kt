package com.ralnevex.insurance.customer

/**
 * View of the phone binding screen (PhoneBindPresenter); the login finish in LoginManager reports
 * through KnowledgeCardShareView.
 */
interface PhoneBindView : KnowledgeCardShareView {
    /** The phone was accepted and a code is on its way. */
    fun onPhoneChecked()

    /** Daily text codes are used up but voice codes remain for [phone]. */
    fun startCountdown(phone: String?)

    fun setPhoneEditable(editable: Boolean)

    /** No code can be sent today. */
    fun resetCountdown()

    fun setBindEnabled(enabled: Boolean)
}
