package com.core

/**
 * Posted when the media player fails to play a source.
 */
class PlayErrorEvent
