/*
 * Declares a single callback for reacting to a skin change.
 */
package com.ralnevex.insurance.customer

interface SkinListener {
    fun onChanged()
}
