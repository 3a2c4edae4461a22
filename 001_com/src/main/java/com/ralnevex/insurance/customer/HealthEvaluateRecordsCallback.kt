package com.ralnevex.insurance.customer

interface HealthEvaluateRecordsCallback : LoadingView {
    /**
     * The signature accepts null, so the callback can be cleared.
     */
    fun setCallback(callback: WenwenCallback?)

}
