/*
 * Keeps the voice alarm switch in LiveData, seeded from the "is_voice_alarm" preference with true
 * as default.
 */
package com.ralnevex.insurance.customer

import androidx.lifecycle.MutableLiveData

object VoiceAlarmManager {
    
    var voiceAlarmLiveData = MutableLiveData<Boolean>(SpHelper.getDefault().getBoolean("is_voice_alarm", true))


    /**
     * Updates LiveData and preference, records event 100011 with type "1" or "0", and stops TTS
     * when switched off.
     */
    fun setVoiceAlarm(isOn: Boolean) {
        voiceAlarmLiveData.value = isOn
        SpHelper.getDefault().putBoolean("is_voice_alarm", isOn)
        EventTracker.trackOriginTypeNow(100011, 
            if (isOn) mapOf("type" to "1") else {
                TtsManager.stop()
                mapOf("type" to "0")
            }
        )
    }

    fun isVoiceAlarmOn(): Boolean {
        // A null LiveData value counts as off.
        return voiceAlarmLiveData.value == true
    }

}
