// Stand-in for com.lzx.starrysky.manager.PlaybackStage of StarrySky (not served by Maven Central): the player's
// state ("IDLE", "BUFFERING", "PLAYING", "PAUSE", "SWITCH", "ERROR") and the song it concerns.
package com.lzx.starrysky.manager

import com.lzx.starrysky.SongInfo

data class PlaybackStage(
    var stage: String = IDLE,
    var songInfo: SongInfo? = null,
    var lastSongInfo: SongInfo? = null,
    var errorMsg: String? = null,
    var isStop: Boolean = true
) {
    companion object {
        const val IDLE = "IDLE"
        const val BUFFERING = "BUFFERING"
        const val PLAYING = "PLAYING"
        const val PAUSE = "PAUSE"
        const val SWITCH = "SWITCH"
        const val ERROR = "ERROR"
    }
}
