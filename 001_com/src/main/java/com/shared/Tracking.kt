package com.shared

import com.evtelin.EventTracker

/** Sends the numbered event with its extra values (EventTracker.trackEvent). */
fun trackEventMap(code: Int, extra: Map<String, Any?>) = EventTracker.trackEvent(code, HashMap<String, Any>().apply {
    extra.forEach { (key, value) -> if (value != null) put(key, value) }
})

/** Numbered events, sent through EventTracker. */
object QuickEventTracking {

    @JvmStatic
    fun trackCode(code: Int) = EventTracker.trackCode(code)

    @JvmStatic
    fun track(code: Int, extra: Map<String, Any?>) = trackEventMap(code, extra)
}

/** Numbered events, sent through EventTracker. */
object StatTracker {

    @JvmStatic
    fun onEvent(code: Int) = EventTracker.trackCode(code)
}
