package com.core

/**
 * Asks the scan screen to start scanning again.
 */
class RefreshScanEvent
