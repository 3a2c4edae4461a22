/*
 * Offers a shared accessor whose getText always returns null.
 */
package com.ralnevex.insurance.customer

object NullStringHolder {
    private val EMPTY_TEXT: String? = null
    public fun getText(): String? {
        return EMPTY_TEXT
    }
}
