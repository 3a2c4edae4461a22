package com.ralnevex.insurance.customer

/**
 * It has no fields or members, and instances compare by identity.
 * This is not a data class, so instances compare by identity.
 */
class EmptyPlaceholder
