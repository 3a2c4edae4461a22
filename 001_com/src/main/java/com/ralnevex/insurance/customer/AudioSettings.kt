package com.ralnevex.insurance.customer

import android.content.SharedPreferences
import com.lzx.starrysky.utils.KtPreferences

/**
 * The player's settings, kept in the preferences KtPreferences opens in MusicPlayerManager.setup.
 * Before that every read gives its default and writes are dropped.
 */
object AudioSettings {
    private const val KEY_EFFECT_SWITCH = "effect_switch"
    private const val KEY_SAVE_EFFECT = "save_effect_config"
    private const val KEY_EQUALIZER = "equalizer_setting"
    private const val KEY_BASS_BOOST = "bass_boost_setting"
    private const val KEY_VIRTUALIZER = "virtualizer_setting"
    private const val KEY_REPEAT_MODE = "repeat_mode"
    private const val KEY_CACHE_SWITCH = "cache_switch"

    private val prefs: SharedPreferences?
        get() = KtPreferences.ˊʼᵔ.getPreferences()

    /** Whether audio effects follow the playing session. */
    fun isEnabled(): Boolean = prefs?.getBoolean(KEY_EFFECT_SWITCH, false) ?: false

    fun setEnabled(enabled: Boolean) {
        prefs?.edit()?.putBoolean(KEY_EFFECT_SWITCH, enabled)?.apply()
    }

    fun isSaveEnabled(): Boolean = prefs?.getBoolean(KEY_SAVE_EFFECT, true) ?: true

    fun getEqualizerPreset(): String? = prefs?.getString(KEY_EQUALIZER, null)

    fun saveEqualizerPreset(properties: String) = putString(KEY_EQUALIZER, properties)

    fun getBassBoostPreset(): String? = prefs?.getString(KEY_BASS_BOOST, null)

    fun saveBassBoostPreset(properties: String) = putString(KEY_BASS_BOOST, properties)

    fun getVirtualizerPreset(): String? = prefs?.getString(KEY_VIRTUALIZER, null)

    fun saveVirtualizerPreset(properties: String) = putString(KEY_VIRTUALIZER, properties)

    /** The saved RepeatMode as JSON (repeatMode, isLoop), or null when none was saved. */
    fun getRepeatJson(): String? = prefs?.getString(KEY_REPEAT_MODE, null)

    /** Whether played audio is kept in the offline cache. */
    fun isPlayAudioOffline(): Boolean = prefs?.getBoolean(KEY_CACHE_SWITCH, false) ?: false

    private fun putString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }
}
