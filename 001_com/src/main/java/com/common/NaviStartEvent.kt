package com.common

/**
 * Posted when a navigation to a destination starts.
 */
class NaviStartEvent
