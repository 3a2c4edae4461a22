/*
 * View contract for a paged screen, with callbacks for refresh, load completion, page change and
 * retry.
 */
package com.ralnevex.insurance.customer

interface ToolPageView : LoadingView {
    fun onRefresh()
    fun onLoadFinished()
    fun onPageSelected(str: String?)
    fun onRetry()
}
