/*
 * Wraps a Throwable with a handled flag held as an int, so the shared field updater can switch it
 * from 0 to 1 atomically, at most once.
 */
package com.ralnevex.insurance.customer

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class HandledCause(
	@JvmField val cause: Throwable,
	handled: Boolean = false
) {
	/**
	 * The updater finds this field reflectively by the name _handled, so it must stay a volatile
	 * Int with that name.
	 */
	@Volatile
	private var _handled = if (handled) 1 else 0

	companion object {
		@JvmField
		val handledUpdater =
			AtomicIntegerFieldUpdater.newUpdater(HandledCause::class.java, "_handled")
	}

	override fun toString(): String {
		return "$simpleClassName[$cause]"
	}

	/** Marks the cause as handled; returns `false` if it already was. */
	fun tryHandle() = handledUpdater.compareAndSet(this, 0, 1)

	fun isHandled() = _handled != 0
}
