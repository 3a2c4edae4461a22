package com.shared

import com.ralnevex.insurance.customer.LoadingView

/**
 * The customer reminder screen of CustomerReminderPresenter: spoken reminders are recognised,
 * sent to the assistant, and a parsed time and title fill the form.
 */
interface ReminderView : LoadingView {

    /** A recognition result for the pending voice id; [success] ends the recording. */
    fun onVoiceResult(id: Long, content: String, success: Boolean)

    /** A request to the assistant is running (true) or over (false). */
    fun setLoading(loading: Boolean)

    /** The assistant answered with a reminder card. */
    fun onResponseReceived()

    /** The assistant parsed a reminder: its time (millis) and title. */
    fun onReminderParsed(time: Long, title: String)

    /** The spoken tip starts. */
    fun onSpeakStart()

    /** The spoken tip has finished (called from the speech engine's thread). */
    fun onSpeakEnd()
}
