package com.ralnevex.insurance.customer

/**
 * Where playback stands when the player's state changes: the song, its position and length in
 * milliseconds.
 */
class PlaybackInfo(val song: RequestTask?, val position: Long, val duration: Long)
