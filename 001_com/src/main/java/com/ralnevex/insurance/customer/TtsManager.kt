/*
 * A singleton wrapper around TtsEngine in which all speak, stop and mute work runs on one
 * background thread, in the order it was submitted. speakOnce plays only when the client is logged
 * in, while speakAlways plays in every case. Both can toast a warning when music volume is zero
 * and clean the text before loading it. Both also wrap the caller's callback so audio focus is
 * requested on start and given up on stop, success or error. A read-aloud switch, exposed as
 * LiveData, mutes the engine while it is off.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrAppInitHelper

import java.util.concurrent.Executors

object TtsManager {
    /**
     * A single worker thread runs queued tasks one at a time, so a stop or mute submitted after a
     * speak runs after that speak has been handed to the engine.
     */
    private val executor = Executors.newFixedThreadPool(1)

    private fun warnIfMuted(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (volume == 0) {
            ToastUtil.show(context.getString(R.string.br_alert_volume_zero))
        }
    }

    /**
     * This routes through speakAlways, so it plays even when the client is not logged in, and it
     * always shows the volume warning.
     */
    fun speak(context: Context, str: String?, ttsCallBack: TtsCallback) {
        speakAlways(context, str, true, ttsCallBack)
    }

    /**
     * Focus is requested only when the engine reports start, and it is released on any of the
     * three terminal events, so a failed load also gives focus back.
     */
    private fun playSpeech(str: String?, callback: TtsCallback?) {
        val ttsCallback = object : TtsCallback {

            override fun onStart() {
                AudioFocusHelper.instance.requestDefaultFocus()
                callback?.onStart()
            }

            override fun onStop() {
                AudioFocusHelper.instance.abandonAudioFocus()
                callback?.onStop()
            }

            override fun onSuccess() {
                AudioFocusHelper.instance.abandonAudioFocus()
                callback?.onSuccess()
            }

            override fun onError() {
                AudioFocusHelper.instance.abandonAudioFocus()
                callback?.onError()
            }
        }
        val filteredStr = filterParentheses(str)
        TtsEngine.getInstance().loadAd(filteredStr, ttsCallback)
    }

    private fun filterParentheses(str: String?): String {
        // A null input becomes an empty string, which is still passed to the engine.
        var filteredStr = str ?: return ""
        // This removes ASCII or full-width parentheses that hold only Latin letters, even when
        // empty: "Hi(abc)" becomes "Hi" and "价格（USD）" becomes "价格", but "(a1)" stays because
        // digits do not match.
        val pattern = "(\\([a-zA-Z]*\\)|（[a-zA-Z]*）)"
        filteredStr = filteredStr.replace(Regex(pattern), "")
        filteredStr = PhoneFormatter.stripLinksAndEntities(filteredStr)
        return filteredStr
    }

    fun stop() {
        Logger.withTag("TtsUtil").logMessage("stopSpeak")
        executor.execute {
            stopInternal()
        }
    }

    /**
     * Unlike the other engine calls, this one runs on the caller's thread, so it is not ordered
     * with the queued tasks.
     */
    fun setSpeed(speed:String){
        TtsEngine.getInstance().setContentUrl(speed)
    }

    fun speakOnce(context: Context, str: String?, needAlert: Boolean = true, callback: TtsCallback? = null) {
        Logger.withTag("TtsUtil").logMessage("startSpeak")
        // When the client is not logged in, no audio plays and no focus is taken. callback.onStop
        // is invoked at once on the calling thread.
        if (BrAppInitHelper.getCommonClient().isLogin()) {
            if (needAlert) {
                warnIfMuted(context)
            }
            executor.execute {
                playSpeech(str, callback)
            }
        } else {
            callback?.onStop()
        }
    }

    fun speakDefault(context: Context, str: String?, callback: TtsCallback?) {
        speakOnce(context, str, true, callback)
    }

    fun speakAlways(context: Context, str: String?, needAlert: Boolean = true, callback: TtsCallback? = null) {
        Logger.withTag("TtsUtil").logMessage("startSpeakAlways")
        if (needAlert) {
            warnIfMuted(context)
        }
        executor.execute {
            playSpeechAlways(str, callback)
        }
    }

    private fun playSpeechAlways(str: String?, callback: TtsCallback?) {
        val ttsCallback = object : TtsCallback {
            override fun onStart() {
                AudioFocusHelper.instance.requestDefaultFocus()
                callback?.onStart()
            }

            override fun onStop() {
                AudioFocusHelper.instance.abandonAudioFocus()
                callback?.onStop()
            }

            override fun onSuccess() {
                AudioFocusHelper.instance.abandonAudioFocus()
                callback?.onSuccess()
            }

            override fun onError() {
                AudioFocusHelper.instance.abandonAudioFocus()
                callback?.onError()
            }
        }
        val filteredStr = filterParentheses(str)
        TtsEngine.getInstance().loadAd(filteredStr, ttsCallback)
    }

    private fun stopInternal() {
        TtsEngine.getInstance().destroy()
    }

    /**
     * The read-aloud switch of the ask/task screens (the speaker icon): true reads answers aloud.
     * The state starts on and lives for the process; observers of [ttsOpenLiveData] update their
     * icon when it flips.
     */
    private val ttsOpen = MutableLiveData(true)

    val ttsOpenLiveData: LiveData<Boolean> get() = ttsOpen

    /**
     * A null value counts as on.
     */
    fun isTtsOpen(): Boolean = ttsOpen.value ?: true

    /** Turns reading aloud on or off: the engine is muted while off. */
    fun setTtsOpen(open: Boolean) {
        // setValue is allowed only on the main thread; from other threads postValue updates the
        // value later, so isTtsOpen may briefly return the old value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ttsOpen.value = open
        } else {
            ttsOpen.postValue(open)
        }
        // The mute change is queued on the worker in both branches, after any speech already
        // queued.
        setSilent(!open)
    }

    fun setSilent(silent: Boolean) {
        executor.execute {
            setSilentInternal(silent)
        }
    }

    private fun setSilentInternal(silent: Boolean) {
        TtsEngine.getInstance().setMuted(silent)
    }

    /**
     * These queries run on the caller's thread, so isPlaying right after a speak call can still be
     * false until the queued task has run.
     */
    fun isPlaying() = TtsEngine.getInstance().isPlaying()

    fun isEngineReady() = TtsEngine.isEngineReady()

    fun getEngineName(): String = TtsEngine.getTTSName()
}
