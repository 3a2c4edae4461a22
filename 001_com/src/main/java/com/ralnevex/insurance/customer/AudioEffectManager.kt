/*
 * Attaches an equalizer, a bass boost and a virtualizer to one audio session and keeps their
 * settings in AudioSettings. setAudioSessionId tears down any previous effects, builds all three
 * on the new session, restores stored presets when saving is on, and enables them. Each effect's
 * control status listener calls saveProperties, which reads the current property sets and passes
 * them to applyProperties to be reapplied and, if saving is on, persisted. applyProperties does
 * nothing until initialized is true.
 */
package com.ralnevex.insurance.customer

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer

/**
 * 处理均衡器, 重低音, 3D环绕
 */
class AudioEffectManager {
    var equalizer: Equalizer? = null
    var bassBoost: BassBoost? = null
    var virtualizer: Virtualizer? = null
    var initialized: Boolean = false
    /**
     * -1 means no session is attached; only setAudioSessionId and release change it.
     */
    var audioSessionId: Int = -1
        private set

    fun setAudioSessionId(sessionId: Int) {
        // Session 0 is forced to -1 first so the equality check below cannot skip it: with current
        // 5 and input 0, audioSessionId becomes -1, release runs and the method returns with no
        // effects.
        if (sessionId == 0) {
            audioSessionId = -1
        }
        // The same session again, for example 5 then 5, keeps the existing effects untouched.
        if (audioSessionId == sessionId) {
            return
        }
        release()
        MusicPlayerManager.setTag("audioSessionId = $sessionId")
        if (sessionId == 0) {
            return
        }
        audioSessionId = sessionId
        equalizer = Equalizer(1, sessionId)
        bassBoost = BassBoost(1, sessionId)
        virtualizer = Virtualizer(1, sessionId)
        if (AudioSettings.isSaveEnabled()) {
            equalizer?.apply {
                applyEqualizerProperties(AudioSettings.getEqualizerPreset())
            }
            bassBoost?.apply {
                applyBassBoostProperties(AudioSettings.getBassBoostPreset())
            }
            virtualizer?.apply {
                applyVirtualizerProperties(AudioSettings.getVirtualizerPreset())
            }
        }
        // A control status change on any one effect saves all three property sets.
        equalizer?.apply { setControlStatusListener { effect, status ->saveProperties() } }
        bassBoost?.apply { setControlStatusListener { effect, status -> saveProperties() } }
        virtualizer?.apply { setControlStatusListener { effect, status -> saveProperties() } }
        equalizer?.enabled = true
        bassBoost?.enabled = true
        virtualizer?.enabled = true
        initialized = true
    }

    fun release() {
        equalizer?.release()
        bassBoost?.release()
        virtualizer?.release()
        equalizer = null
        bassBoost = null
        virtualizer = null
        initialized = false
        audioSessionId = -1
    }

    fun saveProperties() {
        // A null effect gives the string "null" here; applyProperties skips it because
        // hasControl() is not true.
        val eqProperties = equalizer?.properties.toString()
        val bassProperties = bassBoost?.properties.toString()
        val virtualizerProperties = virtualizer?.properties.toString()
        applyProperties(eqProperties, bassProperties, virtualizerProperties)
    }

    fun applyProperties(
        eqProperties: String?,
        bassProperties: String?,
        virtualizerProperties: String?
    ) {
        // Both guards must pass before any effect is touched; initialized is false after release
        // and before the first session.
        if (!isEnabledInSettings()) {
            return
        }
        if (initialized == false) {
            return
        }

        val shouldSave = AudioSettings.isSaveEnabled()

        // Each effect is handled on its own: one without control or with an empty string is
        // skipped while the others still apply.
        if (equalizer?.hasControl() == true && !eqProperties.isNullOrEmpty()) {
            equalizer?.apply { applyEqualizerProperties(eqProperties) }
            if (shouldSave) {
                AudioSettings.saveEqualizerPreset(eqProperties)
            }
        }

        if (bassBoost?.hasControl() == true && !bassProperties.isNullOrEmpty()) {
            bassBoost?.apply { applyBassBoostProperties(bassProperties) }
            if (shouldSave) {
                AudioSettings.saveBassBoostPreset(bassProperties)
            }
        }

        if (virtualizer?.hasControl() == true && !virtualizerProperties.isNullOrEmpty()) {
            virtualizer?.apply { applyVirtualizerProperties(virtualizerProperties) }
            if (shouldSave) {
                AudioSettings.saveVirtualizerPreset(virtualizerProperties)
            }
        }
    }

    fun isEnabledInSettings(): Boolean {
        return AudioSettings.isEnabled()
    }
}
