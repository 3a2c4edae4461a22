package com.ralnevex.insurance.customer

/**
 * The text-to-speech player the application hands to the voice assistant (AppContext.setTtsSpeaker).
 */
interface SpeechPlayer {
    fun speak(text: String, interrupt: Boolean, callback: TtsCallback?)

    fun stop()

    fun isPlaying(): Boolean
}
