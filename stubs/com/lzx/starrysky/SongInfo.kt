// Stand-in for com.lzx.starrysky.SongInfo of StarrySky (not served by Maven Central): one song to play.
package com.lzx.starrysky

data class SongInfo(
    var songId: String = "",
    var songUrl: String = "",
    var songName: String = "",
    var artist: String = "",
    var songCover: String = "",
    var duration: Long = -1
)
