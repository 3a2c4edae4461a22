package com.ralnevex.insurance.customer

interface HealthEvaluateRecordsCallback : LoadingView {
    /**
     * Hands the loaded content to the screen.
     */
    fun setCallback(callback: WenwenContent)

}
