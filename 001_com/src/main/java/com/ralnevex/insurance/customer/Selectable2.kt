/*
 * Declares one check that implementers answer with their current selection state.
 */
package com.ralnevex.insurance.customer

interface Selectable2{
    fun isSelected(): Boolean
}
