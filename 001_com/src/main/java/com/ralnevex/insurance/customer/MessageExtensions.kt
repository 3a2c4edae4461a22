/*
 * Thin String extensions that pass an event key, plus an optional argument, to the event tracker.
 * showMessage starts a timer, showMessageWith ends it, and showMessageAt records a single event.
 */
package com.ralnevex.insurance.customer

import com.evtelin.EventTracker as DataUploadManager

fun String.showMessage() {
    DataUploadManager.trackTimerStart2(this)
}

fun String.showMessageWith(arg:Any? = null) {
    DataUploadManager.trackTimerEnd2(this,arg)
}

fun String.showMessageAt(arg:Any? = null) {
    DataUploadManager.track2(this,arg)
}

/**
 * The same calls with the key passed first, as most callers write them.
 */
@JvmName("showMessageKey")
fun showMessage(key: String) = key.showMessage()

/**
 * JvmName keeps these top-level forms from clashing with the extensions above, which compile to
 * the same Java signatures.
 */
@JvmName("showMessageWithKey")
fun showMessageWith(key: String, arg: Any? = null) = key.showMessageWith(arg)

@JvmName("showMessageAtKey")
fun showMessageAt(key: String, arg: Any? = null) = key.showMessageAt(arg)
