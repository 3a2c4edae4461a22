/*
 * Declares an interface reporting a checked state through isChecked2.
 */
package com.ralnevex.insurance.customer

interface Checkable {
    fun isChecked2(): Boolean
}
