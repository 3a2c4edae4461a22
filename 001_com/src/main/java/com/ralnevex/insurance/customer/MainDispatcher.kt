package com.ralnevex.insurance.customer

import kotlinx.coroutines.CoroutineDispatcher

abstract class MainDispatcher : CoroutineDispatcher() {

    abstract val immediate: MainDispatcher

    /**
     * Returns the well-known name of this dispatcher when it is the main dispatcher
     * or its immediate variant, `null` otherwise.
     */
    fun dispatcherName(): String? {
        val main = DispatcherProvider.main
        // Identity, not equality, decides which well-known name applies.
        if (this === main) {
            return "Dispatchers.Main"
        }
        // A main dispatcher without an immediate variant throws here, which counts as having none.
        val immediate = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            null
        }
        if (this === immediate) {
            return "Dispatchers.Main.immediate"
        }
        return null
    }

    override fun toString(): String {
        // Any other dispatcher is named by its class and identity hash.
        return dispatcherName() ?: simpleClassName(this) + "@" + hexAddress(this)
    }
}
