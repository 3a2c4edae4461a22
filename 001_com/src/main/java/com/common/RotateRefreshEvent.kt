package com.common

/**
 * Asks the rotate home screen to refresh its rotate view.
 */
class RotateRefreshEvent
