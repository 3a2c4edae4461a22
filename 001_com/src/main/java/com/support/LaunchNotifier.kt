package com.support

import com.ralnevex.insurance.customer.EventPoster

/** Tells the screens that listen that the start has handed on to the home screen. */
object LaunchNotifier {
    /** The event posted; subscribe to it to act once the app has launched. */
    object LaunchedEvent

    fun notifyLaunched() {
        EventPoster.post(LaunchedEvent)
    }
}
