/*
 * Callbacks a ride-route screen receives for messages, a ready route and clearing.
 */
package com.ralnevex.insurance.customer

interface RideRouteView : LoadingView {
    fun showMessage(message: String)
    fun onRouteReady()
    fun onRouteCleared()
}
