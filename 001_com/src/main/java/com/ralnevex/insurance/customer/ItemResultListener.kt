package com.ralnevex.insurance.customer

/**
 * ClassName：ItemResultListener
 */
interface ItemResultListener {
    /**
     * This is the single callback, and it receives one ItemEvent.
     */
    fun onResult(event: ItemEvent)
}
