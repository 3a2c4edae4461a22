package com.ralnevex.insurance.customer

/**
 * Sealed, so every subtype is known at compile time and a when over them can be exhaustive; each
 * passes its own type code.
 */
sealed class SearchItem(val type: Int) {
    companion object

    abstract fun getContent(): Question
}
