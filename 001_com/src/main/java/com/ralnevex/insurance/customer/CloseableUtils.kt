/*
 * Closes a nullable resource; with no earlier cause, close errors propagate, otherwise they are
 * attached to it as suppressed.
 */
package com.ralnevex.insurance.customer

import java.io.Closeable

/**
 * Kotlin版的closeFinally
 */
fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {
    }
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
