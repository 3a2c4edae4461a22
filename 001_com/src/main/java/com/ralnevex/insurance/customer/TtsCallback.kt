package com.ralnevex.insurance.customer

/** Progress of one spoken text: it starts, then stops, finishes or fails. */
interface TtsCallback {
    fun onStart() {}
    fun onStop() {}
    fun onSuccess() {}
    fun onError() {}
}
