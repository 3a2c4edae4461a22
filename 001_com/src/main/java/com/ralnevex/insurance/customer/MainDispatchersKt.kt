/*
 * Builds a Main coroutine dispatcher from a factory. When creation throws, it substitutes a
 * MissingMainDispatcher that carries the cause and the factory's error hint. Because ENABLED is
 * true, createMissingDispatcher returns that placeholder instead of rethrowing.
 * isMissingDispatcher recognises a placeholder by checking the type of its immediate dispatcher.
 */
package com.ralnevex.insurance.customer

import kotlinx.coroutines.internal.MainDispatcherFactory

fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>): MainDispatcher =
    try {
        createDispatcher(factories)
    } catch (cause: Throwable) {
        // Catching Throwable means any failure, including linkage errors from a missing module,
        // turns into a placeholder dispatcher.
        createMissingDispatcher(cause, hintOnError())
    }

/**
 * When [ENABLED] is set, wraps [cause] into a [MissingMainDispatcher] instance.
 * Otherwise, it rethrows [cause] or throws [IllegalStateException].
 */
internal fun createMissingDispatcher(cause: Throwable? = null, errorHint: String? = null): MissingMainDispatcher =
    if (ENABLED) MissingMainDispatcher(cause, errorHint) else {
        cause?.let { throw it }
        missingMainDispatcher()
    }

fun missingMainDispatcher(): Nothing = throw IllegalStateException(
    "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
            "and ensure it has the same version as 'kotlinx-coroutines-core'"
)
internal fun MainDispatcher.isMissingDispatcher(): Boolean = immediate is MissingMainDispatcher
@JvmField
val ENABLED: Boolean = true
