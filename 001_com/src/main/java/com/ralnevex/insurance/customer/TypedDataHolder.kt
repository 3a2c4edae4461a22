/*
 * Pairs a payload with an int type tag; out makes it covariant in T.
 */
package com.ralnevex.insurance.customer

interface TypedDataHolder<out T> {
    val data: T
    val type: Int
}
