/*
 * The companion extension appendAll appends each string in order and returns the same builder for
 * chaining.
 */
package com.ralnevex.insurance.customer

open class StringBuilderExtensions : StringExtensionsBase() {
    companion object {
        @JvmStatic
        fun StringBuilder.appendAll(vararg value: String): StringBuilder {
            value.forEach { append(it) }
            return this
        }

    }
}
