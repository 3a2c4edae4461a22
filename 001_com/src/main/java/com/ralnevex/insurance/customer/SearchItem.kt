package com.ralnevex.insurance.customer

/**
 * Sealed, so every subtype is known at compile time and a when over them can be exhaustive; each
 * passes its own type code.
 */
sealed class SearchItem(val type: Int, extra: Any? = null) {
    companion object {}

    /** The question the item shows, or null for items that show none. */
    open fun getContent(): Question? = null
}
