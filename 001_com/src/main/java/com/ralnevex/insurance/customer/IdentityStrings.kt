package com.ralnevex.insurance.customer

/**
 * Short class name of the receiver, as used in task descriptions.
 */
internal fun Any.simpleClassName(): String = this::class.java.simpleName

/**
 * Identity hash of the receiver in hex; an overridden hashCode does not affect it.
 */
internal fun Any.identityHexAddress(): String = Integer.toHexString(System.identityHashCode(this))
