/*
 * Abstract item with nullable host and title that refreshes, resets and takes scan results.
 */
package com.ralnevex.insurance.customer

abstract class CategoryItem(
    val category: ScanHostActivity?,
    val title: String?
) {
    abstract fun refresh()

    abstract fun reset()

    abstract fun onScanResult(result: String?)
}
