package com.support

import com.ralnevex.insurance.customer.EventPoster

/** Tells the screens that listen that the user has to log in (again). */
object LoginStateNotifier {
    /** The event posted; subscribe to it to act when login is required. */
    object LoginRequiredEvent

    fun notifyLogin() {
        EventPoster.post(LoginRequiredEvent)
    }
}
