/*
 * Adds to Cancellable a cancellation property holding a CancellationException.
 */
package com.ralnevex.insurance.customer

import java.util.concurrent.CancellationException

interface CancellableTask : Cancellable {
    val cancellation: CancellationException
}
