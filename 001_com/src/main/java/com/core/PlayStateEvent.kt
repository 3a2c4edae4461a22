package com.core

/**
 * Posted when the media player starts (isPlaying true) or stops playing.
 */
class PlayStateEvent(val isPlaying: Boolean)
