/*
 * Copies one AudioEntity's timing fields, replacing missing ones with 0, and adds a mutable
 * playback position.
 */
package com.ralnevex.insurance.customer

import com.opensource.svgaplayer.proto.AudioEntity

class AudioData(audioItem: AudioEntity) {
    val audioKey = audioItem.audioKey
    val startFrame = audioItem.startFrame ?: 0
    val endFrame = audioItem.endFrame ?: 0
    val startTime = audioItem.startTime ?: 0
    val totalTime = audioItem.totalTime ?: 0
    /**
     * Null until a caller assigns it.
     */
    var playingFrame: Int? = null
    var playingTime: Int? = null
}
