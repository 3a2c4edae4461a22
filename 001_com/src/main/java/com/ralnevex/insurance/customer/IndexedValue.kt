package com.ralnevex.insurance.customer

/**
 * A value paired with its index.
 */
public data class IndexedValue<out T>(public val index: Int, public val value: T)
