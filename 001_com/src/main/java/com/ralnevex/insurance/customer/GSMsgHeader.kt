/*
 * Carries a message tag and a mutable first-message flag.
 */
package com.ralnevex.insurance.customer

/**
 * Equality and hashCode include isFirstMsg, so changing it alters both.
 */
data class GSMsgHeader(
    val tag: String,
    var isFirstMsg: Boolean = false
)
