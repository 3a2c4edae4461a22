package com.ralnevex.insurance.customer

/**
 * Holds only text; getPayload always returns null, so it carries no payload.
 */
class ContentEntity(val content: String) : SearchItem(778, null) {
    override fun getPayload(): ItemPayload? = null
}
