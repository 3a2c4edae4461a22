/*
 * Pairs a matched string value with the TextRange it covers.
 */
package com.ralnevex.insurance.customer

data class MatchGroup(val value: String, val range: TextRange)
