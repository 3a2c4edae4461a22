/*
 * Reads the music stream's maximum and current volume once, at construction. Both are 0 when
 * context is null, and neither follows later volume changes.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.media.AudioManager

// 当前音量，最大音量
class VolumeState(val context: Context?) {
    var pendingIds: List<Int> = mutableListOf()
    val cache = hashMapOf<Int, Any>()
    var maxCount = 12
    private val audioManager: AudioManager? = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    val maxVolume: Float = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f
    val currentVolume: Float = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f
}
