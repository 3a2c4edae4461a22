/*
 * Three extension functions restore saved settings from their string form onto an Equalizer, a
 * Virtualizer or a BassBoost. Null or empty input leaves the effect unchanged. Any exception from
 * parsing or applying the settings is printed and swallowed, so none reaches the caller.
 */
package com.ralnevex.insurance.customer

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer

fun Equalizer.applyEqualizerProperties(properties: String?) {
    if (properties.isNullOrEmpty()) return
    try {
        setProperties(Equalizer.Settings(properties))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Virtualizer.applyVirtualizerProperties(properties: String?) {
    if (properties.isNullOrEmpty()) return
    try {
        setProperties(Virtualizer.Settings(properties))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun BassBoost.applyBassBoostProperties(properties: String?) {
    if (properties.isNullOrEmpty()) return
    try {
        setProperties(BassBoost.Settings(properties))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
