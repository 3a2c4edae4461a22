package com.ralnevex.insurance.customer

/**
 * Picks the delay source: the main dispatcher when "kotlinx.coroutines.main.delay" is enabled
 * and that dispatcher is present and can delay, otherwise the fallback one.
 */
internal object MainDispatcherLoader {

    private val delayEnabled = parseBooleanOr("kotlinx.coroutines.main.delay", false)

    @JvmField
    val dispatcher: TaskMessageApi = loadDispatcher()

    private fun loadDispatcher(): TaskMessageApi {
        // Flag off: the main dispatcher is never looked up, and the fallback is used.
        if (!delayEnabled) return kotlinx.coroutines.ua66bua0b3ua132.ˆـʻי
        val main = getMainDispatcher()
        // A missing main dispatcher or one lacking TaskMessageApi also falls back.
        return if (!main.isMissingDispatcher() && main is TaskMessageApi)
            main
        else
            kotlinx.coroutines.ua66bua0b3ua132.ˆـʻי
    }
}
