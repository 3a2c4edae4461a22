/*
 * Extends LoadingView with callbacks for loaded or changed Customer data and for back, retry and
 * close actions.
 */
package com.ralnevex.insurance.customer

interface ContentCallback2 : LoadingView {

    fun onDataLoaded(customer: Customer)

    fun onBack()
    fun onRetry()
    fun onItemChanged(position: Int, customer: Customer)
    fun onClose()
}
