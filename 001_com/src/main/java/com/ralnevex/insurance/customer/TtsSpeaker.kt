/*
 * Speaks text through TtsUtil only while the voice alarm setting is on, and relays each TtsUtil
 * event to the caller's optional callback. stop and isPlaying go straight to TtsUtil.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.MainApplication

class TtsSpeaker : SpeechPlayer {

    override fun speak(text: String, interrupt: Boolean, callback: TtsCallback?) {
        // When the setting is off, nothing is spoken, but the callback still gets onStop, so the
        // caller sees an end event.
        if(!VoiceAlarmManager.isVoiceAlarmOn()){
            callback?.onStop()
            return
        }
        LogHelper.info("Tts","MainApplication startSpeak")
        // Speaks with the application context rather than any caller's context.
        TtsUtil.speakOnce(MainApplication.application,text,interrupt,object :TtsCallback{
            override fun onStart() {
                callback?.onStart()
            }

            override fun onStop() {
                callback?.onStop()
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onError() {
                callback?.onError()
            }
        })
    }

    override fun stop() {
        TtsUtil.stop()
    }

    override fun isPlaying(): Boolean {
        return  TtsUtil.isPlaying()
    }

}
