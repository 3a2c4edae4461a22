/*
 * Loading view told of selection changes and removals, and asked about multi-select.
 */
package com.ralnevex.insurance.customer

interface BmrProgressView : LoadingView {

    fun onSelectionChanged(position: Int, deduct: Int)
    fun onSelectionRemoved(position: Int, deduct: Int)
    fun isMultiSelect(): Boolean

}
