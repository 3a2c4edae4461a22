package com.ralnevex.insurance.customer

/**
 * Singleton status whose string form is always "Active".
 */
object ActiveState : Status {

    override fun toString(): String {
        return "Active"
    }
}
