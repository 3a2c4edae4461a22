package com.ralnevex.insurance.customer

/**
 * This is not a data class, so instances compare by identity.
 */
class EmptyPlaceholder()
