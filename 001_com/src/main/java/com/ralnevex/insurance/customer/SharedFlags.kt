/*
 * Holds top-level mutable flags, which Java sees as static members of SharedFlags.
 */
@file:JvmName("SharedFlags")

package com.ralnevex.insurance.customer

var retryCount: Int = 0

var enabled: Boolean = false
