/*
 * Contract for items that report whether they can be selected.
 */
package com.ralnevex.insurance.customer

interface Selectable {
    fun isSelectable(): Boolean
}
