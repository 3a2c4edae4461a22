package com.ralnevex.insurance.customer

/**
 * The voice settings screen (XTIdentifyActivity) as SpeechPresenter sees it: the loading dialog of
 * LoadingView and the end of a save. success is true after the character was saved and false after
 * the voice and speed were saved, so the screen refreshes the button of what changed.
 */
interface VoiceSettingView : LoadingView {
    fun onVoiceSettingSaved(success: Boolean)
}
