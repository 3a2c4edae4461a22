/*
 * Wraps a single nullable value and prints it as Empty[value].
 */
package com.ralnevex.insurance.customer

class Empty {
    @JvmField
    val value: Any?

    constructor(locked: Any?) {
        this.value = locked
    }

    override fun toString(): String {
        return "Empty[" + value + "]"
    }
}
