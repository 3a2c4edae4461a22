package com.shared

import com.ralnevex.insurance.customer.Logger

/** Logs this value. */
fun Any?.logValue(): Unit = Logger.logValue(this)

/** Logs this error with the message. */
fun Throwable.logError(message: String): Unit = Logger.logError(this, message)
