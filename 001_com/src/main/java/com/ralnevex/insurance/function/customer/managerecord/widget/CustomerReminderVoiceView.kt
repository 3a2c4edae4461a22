/*
 * Shows a voice-input panel tied to one targetId and drives speech capture through the shared
 * SpeechRecognizerManager, reporting to the host through five callback interfaces. Construction
 * inflates the layout, requests audio focus, sends an empty content update, builds the recognizer
 * listener and starts capture at once. The listener forwards partial and final text, volume
 * changes and errors, and final results and errors end with onClose. Once cancel() sets the
 * cancelled flag, the listener ignores later cancel, error and result events. releaseListener()
 * detaches the listener from the manager.
 */
package com.ralnevex.insurance.function.customer.managerecord.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager
import com.ralnevex.insurance.customer.AudioFocusManager
import com.ralnevex.insurance.customer.AudioPlayer
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.SpeechRecognizerListener
import com.ralnevex.insurance.customer.ToastUtils

class CustomerReminderVoiceView(
        context: Context,
        private val targetId: Long,
        private val mCloseCallback: CloseCallback,
        private val mCancelCallback: CancelCallback,
        private val mContentCallback: ContentCallback,
        private val mShowErrorCallback: ErrorCallback,
        private val mVolumeCallback: VolumeCallback,
        private val isSmallest: Boolean = false
    ) : RelativeLayout(context) {

    private var stopped: Boolean = false

    /**
     * Set by cancel(). Once it is true, the listener drops onCancel, onError and onResults, so the
     * host is not called again for this panel.
     */
    private var cancelled: Boolean = false

    private var hintView: TextView? = null

    /**
     * Kept so that releaseListener() can remove this same instance from the manager. It is null
     * after release.
     */
    private var recognizeListener: SpeechRecognizerListener? = null

    interface CloseCallback {

        fun onClose(targetId: Long)
    }

    interface CancelCallback {

        fun onCancel(targetId: Long)
    }




    interface ContentCallback {

        fun onContentUpdate(targetId: Long, content: String, isLast: Boolean)
    }

    interface ErrorCallback {

        fun onError(errorStatus: Int, errorMsg: String, voiceHint: String?)
    }

    interface VolumeCallback {

        fun onVolumeChanged(newVolume: Int)
    }

    init {



        // isSmallest picks the compact layout, and the chosen layout is inflated into this view.
        // hintView stays null if that layout has no tv_voice_hint.
        LayoutInflater.from(context).inflate(
            if (isSmallest) R.layout.br_m_insurance_customer_view_voice_smallest
            else R.layout.br_m_insurance_customer_view_voice,
            this
        )

        hintView = findViewById(R.id.tv_voice_hint)

        AudioFocusManager.requestDefaultFocus()

        // Clears any earlier text for this target with an empty, non-final update before capture
        // begins.
        mContentCallback.onContentUpdate(targetId, "", false)


        recognizeListener = object : SpeechRecognizerListener {

            override fun onBeginningOfSpeech() {

                Logger.withTag("CustomerReminderVoiceView").logMessage("onBeginningOfSpeech")
            }

            override fun onCancel() {

                // A recognizer cancel that comes after this view's own cancel() is ignored,
                // because cancel() has already notified the cancel callback.
                if (cancelled) return

                mCancelCallback.onCancel(targetId)

                mCloseCallback.onClose(targetId)

                Logger.withTag("CustomerReminderVoiceView").logMessage("onCancel")
            }

            override fun onEndOfSpeech() {

                Logger.withTag("CustomerReminderVoiceView").logMessage("onEndOfSpeech")
            }

            override fun onError(errCode: Int) {

                if (cancelled) return

                val recognizeHint: String
                // Defaults to 2. Only the 10002 case reports 1, the same status that onResults
                // uses when a final result is empty.
                var errorCode = 2

                when (errCode) {

                    10002 -> {
                        recognizeHint = resources.getString(com.ralnevex.common.R.string.br_voice_hint4)
                        errorCode = 1
                    }

                    10003 -> {
                        recognizeHint = resources.getString(com.ralnevex.common.R.string.br_speech_server_full)
                    }

                    10004 -> {
                        recognizeHint = resources.getString(com.ralnevex.common.R.string.br_speech_recognition_engine)
                    }
                    else -> {
                        recognizeHint = resources.getString(R.string.br_m_insurance_br_voice_hint3)
                    }
                }

                // The same hint is passed as both the message and the voice hint. The cancel and
                // close callbacks follow, so a failed session ends the same way as a recognizer
                // cancel.
                mShowErrorCallback.onError(errorCode, recognizeHint, recognizeHint)
                mCancelCallback.onCancel(targetId)
                mCloseCallback.onClose(targetId)

                Logger.withTag("CustomerReminderVoiceView").logMessage("errCode=$errCode")
            }

            override fun onResults(result: String?, wavFileName: String?, isLast: Boolean) {

                if (cancelled) return

                Logger.withTag("CustomerReminderVoiceView").logMessage("onResults:$result")

                // Every result, partial or final, is forwarded, and a null result becomes an empty
                // string. For example, a final null result sends "" with isLast true and then
                // reports status 1.
                mContentCallback.onContentUpdate(targetId, result.orEmpty(), isLast)

                if (isLast) {

                    if (result.isNullOrEmpty()) {
                        val hintMsg = resources.getString(com.ralnevex.common.R.string.br_voice_hint4)
                        mShowErrorCallback.onError(1, hintMsg, hintMsg)
                    } else {
                        val client = InsuranceApplication.insuranceClient

                        // The if has no braces, so only stopRecognize() depends on both checks.
                        if(client.canSendVoice() && client.checkVoiceLength(result))
                        client.stopRecognize()
                    }

                    // A final result always closes the panel, whether it was empty or not.
                    mCloseCallback.onClose(targetId)
                }
            }

            override fun onVolumeUpdate(newVolume: Int) {

                Logger.withTag("CustomerReminderVoiceView").logMessage("newVolume=$newVolume")

                mVolumeCallback.onVolumeChanged(newVolume)
            }
        }

        startListening()
    }

    fun startListening() {

        val recognizeManager = RecognizeManager.getInstance()

        recognizeManager.setCallback(recognizeListener)

        val client = InsuranceApplication.insuranceClient

        // True when the client can send voice or the network is not ready. False is passed to
        // startCapture only when the client can't send voice while the network is ready.
        val serviceReady = client.canSendVoice() || client.isNetworkReady().not()

        // If capture does not start, the user sees a restart toast and the panel closes straight
        // away. When this runs from init, that happens during construction.
        if (! recognizeManager.startCapture(serviceReady)) {

            ToastUtils.showToast(R.string.br_voice_service_restart_tip)

            this.close()
        }
    }

    /**
     * Switches the hint between the cancel tip and the normal tip. Nothing changes if hintView is
     * null.
     */
    fun updateHint(cancel: Boolean) {

        val textResId = if (cancel) com.ralnevex.common.R.string.br_xj_move_cancel_tip_customer
        else com.ralnevex.common.R.string.br_xj_move_tip_customer

        hintView?.setText(textResId)
    }

    /**
     * A second call does nothing, because the field is null after the first call.
     */
    fun releaseListener() {

        recognizeListener?.let {

            RecognizeManager.getInstance().removeCallback(it)

            recognizeListener = null
        }
    }

    /**
     * Sets cancelled before stopping capture, so later cancel, error or result events from the
     * recognizer are ignored. It then notifies the cancel callback directly but does not call
     * close.
     */
    fun cancel() {

        cancelled = true

        RecognizeManager.getInstance().stopCapture()

        mCancelCallback.onCancel(targetId)
    }

    /**
     * Hides the hint and stops capture, then plays the stop sound. It leaves cancelled false, so a
     * final result still reaches the content and close callbacks.
     */
    fun stop() {

        stopped = true

        hintView?.visibility = View.GONE

        RecognizeManager.getInstance().stopCapture()

        AudioPlayer.playAsset(context.applicationContext, "lib_recognize_stop.mp3", null)
    }

    /**
     * Only notifies the close callback. It neither stops capture nor releases the listener.
     */
    fun close() {

        mCloseCallback.onClose(targetId)
    }
}
