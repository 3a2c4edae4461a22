/*
 * Runs voice search through a shared speech recognizer and reports results and errors to a
 * CustInfoEditView. startListening registers speechListener, starts capture and takes transient
 * audio focus. onDestroy gives focus back and unregisters the listener. Recognized text reaches
 * the view only when it is marked as the last chunk, and any loss of audio focus closes the view.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.recognize.SpeechRecognizerManager as SpeechRecognizerHelper

class VoiceSearchPresenter(
        baseView: CustInfoEditView
) : BasePresenter<Void, CustInfoEditView>(baseView) {

    /***
     * 语音识别监听事件
     */
    val speechListener = object : SpeechRecognizerListener {
        val tag = "SpeechRecognizerHelper"
        override fun onBeginningOfSpeech() {
            LogHelper.tag(tag).log("onBeginningOfSpeech")
        }

        override fun onEndOfSpeech() {
            view?.onDismiss()
            LogHelper.tag(tag).log("endOfSpeech")
        }

        override fun onResults(result: String?, wavFileName: String?, isLast: Boolean) {
            result?.let {
                LogHelper.tag(tag).log("onResults:$result")
                // Partial results are only logged, and only the final chunk reaches the view.
                if(isLast) {
                    view?.onPhoneChanged(it)
                    // The keyword check runs only for non-empty final text and only when the
                    // common client's getCallback returns true.
                    if (!TextUtils.isEmpty(it)) {
                        if (BrAppInitHelper.getCommonClient().getCallback() && BrAppInitHelper.getCommonClient().matchesKeyword(it)) {
                            BrAppInitHelper.getCommonClient().getAppDirName()
                        }
                    }
                }
            }
        }

        override fun onError(errCode: Int) {
            // Codes 10001, 10003 and 10004 show the network message, 10002 passes null to
            // onPhoneChanged, and any other code shows the start-failure message.
            when (errCode) {
                10001, 10003, 10004 -> view?.onNameChanged(context.getString(R.string.br_voice_search_network_exception))
                10002 -> view?.onPhoneChanged(null)
                else -> view?.onNameChanged(context.getString(R.string.br_voice_search_start_exception))
            }
            LogHelper.tag(tag).log("errCode:$errCode")
        }

        override fun onVolumeUpdate(newVolume: Int) {
        }

        override fun onCancel() {
            LogHelper.tag(tag).log("onCancel")
            view?.onConfirm()
        }
    }

    fun startListening(){
        // The callback is set before startCapture so that events from this capture reach
        // speechListener.
        SpeechRecognizerHelper.getInstance().setCallback(speechListener)
        // A false return shows the restart tip, and audio focus is still requested after it.
        if (!SpeechRecognizerHelper.getInstance().startCapture(BrAppInitHelper.getCommonClient().getCallback())) {
            view?.onNameChanged(context.getString(R.string.br_voice_service_restart_tip))
        }

        requestAudioFocus()
    }


    /**
     * Releasing focus and removing the listener stop the shared recognizer from calling into a
     * destroyed presenter.
     */
    override fun onDestroy() {
        super.onDestroy()

        releaseAudioFocus()

        SpeechRecognizerHelper.getInstance().removeCallback(speechListener)
    }

    var audioManager: AudioManager? = null
    /**
     * The listener is created once and reused, so abandonAudioFocus receives the same instance
     * that was registered.
     */
    var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    fun releaseAudioFocus() {
        // After the first call audioManager is null, so a repeated call does nothing.
        audioManager?.abandonAudioFocus(focusListener)
        audioManager = null
    }

    fun requestAudioFocus() {
        // Every kind of focus loss, whether permanent, transient or duckable, closes the view,
        // while focus gains are ignored.
        focusListener = focusListener ?:
                AudioManager.OnAudioFocusChangeListener { focusChange ->
                    when (focusChange) {
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                            closeView()
                        }
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                            closeView()
                        }
                        AudioManager.AUDIOFOCUS_LOSS ->{
                            closeView()
                        }
                    }
                }

        // Exceptions here are ignored, so voice search continues without audio focus.
        try {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // A transient gain on the music stream asks other playback to pause while listening.
            audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }catch (e: Exception) {
        }
    }

    /**
     * Both focus loss and a recognizer cancel end in onConfirm.
     */
    fun closeView() {
        view?.onConfirm()
    }

    /**
     * These are left empty because nothing in this class starts a BasePresenter request.
     */
    override fun onSuccess(result: Void?) {
    }

    override fun onFinish() {
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
    }
}
