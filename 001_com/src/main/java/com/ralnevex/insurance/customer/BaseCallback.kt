/*
 * Smallest callback: a single completion signal that carries no result.
 */
package com.ralnevex.insurance.customer

interface BaseCallback {
    fun onComplete()
}
