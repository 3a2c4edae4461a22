/*
 * Returns the current wall-clock time in milliseconds on each call.
 */
package com.ralnevex.insurance.function.makemoney.fragment

object TimestampProvider : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
