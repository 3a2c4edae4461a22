/*
 * Loading-view callbacks reporting a possibly null radio duration and its completion.
 */
package com.ralnevex.insurance.customer

interface RadioProgressListener : LoadingView {
    fun onDuration(duration: Long?)
    fun onComplete()
}
