package com.ralnevex.insurance.customer

/**
 * ClassName：ItemResultListener
 */
interface ItemResultListener {
    /**
     * This is the single callback, and it receives one ScanState.
     */
    fun onResult(event: ScanState)
}
