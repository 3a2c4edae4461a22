/*
 * Chooses the coroutine main dispatcher once, when the object is first initialized.
 * useFastServiceLoader selects either ServiceRegistry or the standard ServiceLoader to find
 * MainDispatcherFactory instances, and the factory with the highest loadPriority builds the
 * dispatcher.
 */
package com.ralnevex.insurance.customer

import java.util.ServiceLoader
import kotlinx.coroutines.internal.MainDispatcherFactory

internal object MainDispatcherLoader2 {
    @JvmField
    val useFastServiceLoader =
        parseBooleanOr("kotlinx.coroutines.fast.service.loader", true)

    /**
     * This must stay below useFastServiceLoader, because initializers run in order and that flag
     * would still be false when loadMainDispatcher runs.
     */
    @JvmField
    val mainDispatcher: MainDispatcher = loadMainDispatcher()

    fun loadMainDispatcher(): MainDispatcher {
        return try {
            val factories = if (useFastServiceLoader) {
                ServiceRegistry.loadMainDispatcherFactory()
            } else {
                ServiceLoader.load(
                    MainDispatcherFactory::class.java,
                    MainDispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }
            // An empty factory list makes maxByOrNull return null, which leads to the missing
            // dispatcher.
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Service loader can throw an exception as well
            createMissingDispatcher(e)
        }
    }
}
