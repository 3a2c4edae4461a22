/*
 * Reports playback progress and stop, plus LoadingView states.
 */
package com.ralnevex.insurance.customer

interface PlayerCallback : LoadingView{
    fun onProgress(currentProgress: Long, duration: Int, accuracy: Int?, basicPendingData: PendingData?)
    fun onPlayStop()
}
