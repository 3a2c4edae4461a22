package com.shared

import java.lang.ref.WeakReference

/**
 * The holders that screens register when their views are set up (the user info steps register
 * theirs). Held weakly, so a registered holder never outlives its screen.
 */
object EventHub {

    interface EventHolder

    private val holders = mutableListOf<WeakReference<Any>>()

    @Synchronized
    fun register(holder: Any) {
        holders.removeAll { it.get() == null }
        holders.add(WeakReference(holder))
    }
}
