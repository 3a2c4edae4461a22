package com.ralnevex.insurance.customer

/**
 * Rewrites the voice server's talk reply before the assistant reads it (AppContext.setTalkHandler).
 */
interface ResponseParser {
    fun parse(body: String): String

    /** Base of the source info that the parsed skill lists carry. */
    open class BaseSourceInfo
}
