/*
 * Immutable value pairing a type string with a subtype string.
 */
package com.ralnevex.insurance.customer

data class HealthEvaluateReevaluateEvent(
        val type: String,
        val subtype: String
)
