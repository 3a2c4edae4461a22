/*
 * Throws UnsupportedOperationException; its Nothing return type lets callers use it as an
 * expression.
 */
package com.ralnevex.insurance.customer

internal object ErrorThrower {
    fun throwUnsupported(errorMessage: String): Nothing = throw UnsupportedOperationException(errorMessage)
}
