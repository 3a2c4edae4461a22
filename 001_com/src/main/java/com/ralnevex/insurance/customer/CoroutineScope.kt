/*
 * Declares one contract: an implementer exposes a CoroutineContext property.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext

interface CoroutineScope {
    val coroutineContext: CoroutineContext
}
