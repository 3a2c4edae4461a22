/*
 * Bound service that lends one SpeechRecognizer to clients through an AIDL binder, including
 * clients in other processes. onCreate gets the recognizer, each binder call forwards to a helper
 * that acts on it, and registerListener wraps the client's callback in a SpeechListener that
 * forwards every event. Only one client callback is attached at a time, since registering replaces
 * the last. After release, from onDestroy or killProcess, the recognizer is null and every call
 * becomes a no-op returning false or null.
 */
package com.ralnevex.recognize

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import com.ralnevex.insurance.customer.LogHelper
import com.ralnevex.insurance.customer.SpeechListener
import com.ralnevex.insurance.customer.SpeechRecognizer

class SpeechRecognizerService : Service() {
    private var recognizer: SpeechRecognizer? = null
    private var listener: SpeechListener? = null

    override fun onCreate() {
        super.onCreate()
        if (recognizer == null) {
            recognizer = SpeechRecognizer.getInstance(application)
        }
    }

    /**
     * Every binder works on the same recognizer and listener fields of this service.
     */
    override fun onBind(intent: Intent): IBinder? {
        return RecognizerBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    private inner class RecognizerBinder : ISpeechRecognizerService.Stub() {

        override fun registerListener(listener: IRecognizeCallback?) {
            setCallback(listener)
        }

        override fun unRegisterListener() {
            removeCallback()
        }

        override fun getRecognizerName(): String? {
            return getRecognizerName2()
        }

        override fun isRecognizing(): Boolean {
            return isRecognizing2()
        }

        override fun startCapture(acceptAudioData: Boolean, longSpeech: Boolean): Boolean {
            return startCapture2(acceptAudioData, longSpeech)
        }

        override fun stopCapture() {
            stopCapture2()
        }

        /**
         * Releases the recognizer before ending this service's own process, which cuts off every
         * bound client.
         */
        override fun killProcess() {
            release()
            Process.killProcess(Process.myPid())
        }

        override fun abort() {
            abort2()
        }

        /**
         * LogHelper takes the directory first and the flag second.
         */
        override fun setFileLog(isShowLog: Boolean, logDir: String?) {
            LogHelper.setFileLog(logDir , isShowLog)
        }

    }

    /**
     * Each forward is wrapped in try/catch so an exception from the client's callback, such as a
     * dead remote process, never reaches the recognizer's event delivery. A null callback still
     * registers a wrapper that drops every event.
     */
    private fun setCallback(callback: IRecognizeCallback?) {
        val listener = object : SpeechListener {
            override fun onResults(result: String?, wavFileName: String?, isLast: Boolean) {
                try {
                    callback?.onResults(result, wavFileName, isLast)
                } catch (e: Exception) {
                }
            }

            override fun onCancel() {
                try {
                    callback?.onCancel()
                } catch (e: Exception) {
                }
            }

            override fun onError(errCode: Int) {
                try {
                    callback?.onError(errCode)
                } catch (e: Exception) {
                }
            }

            override fun onEndOfSpeech() {
                try {
                    callback?.onEndOfSpeech()
                } catch (e: Exception) {
                }
            }

            override fun onVolumeUpdate(newVolume: Int) {
                try {
                    callback?.onVolumeUpdate(newVolume)
                } catch (e: Exception) {
                }
            }

            override fun onBeginningOfSpeech() {
                try {
                    callback?.onBeginningOfSpeech()
                } catch (e: Exception){
                }
            }
        }
        // Detaches the previous wrapper first; without it the earlier client would keep receiving
        // events alongside the new one.
        removeCallback()
        this.listener = listener

        // With the recognizer already released the wrapper is stored but never attached, so no
        // events arrive.
        recognizer?.addListener(listener)
    }

    internal fun release() {
        // Aborts an ongoing recognition before destroy; nulling the field afterwards turns later
        // binder calls into no-ops.
        if (recognizer?.isRecognizing == true) {
            recognizer?.abort()
        }

        recognizer?.destroy()
        recognizer = null
    }

    internal fun removeCallback() {
        val listener = this.listener
        if (listener != null) {
            recognizer?.removeListener(listener)
            this.listener = null
        }
    }

    internal fun startCapture2(acceptAudioData: Boolean, longSpeech: Boolean): Boolean {
        // A null recognizer makes this comparison false too, so the result is false when busy or
        // released and true only when startRecognize returns true.
        return if (recognizer?.isRecognizing == false) {
            recognizer?.startRecognize(acceptAudioData, longSpeech) == true
        } else {
            false
        }
    }

    internal fun getRecognizerName2(): String? {
        return recognizer?.getDisplayName()
    }

    internal fun isRecognizing2(): Boolean {
        // Reports false once the recognizer has been released.
        return recognizer?.isRecognizing == true
    }

    internal fun stopCapture2() {
        recognizer?.stopRecognize()
    }

    internal fun abort2() {
        recognizer?.abort()
    }
}
