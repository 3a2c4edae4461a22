/*
 * Declares one callback that reports which index was selected.
 */
package com.ralnevex.insurance.customer

interface IndexSelectListener {
    fun onIndexSelected(index: Int)
}
