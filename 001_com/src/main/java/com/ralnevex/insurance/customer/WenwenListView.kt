package com.ralnevex.insurance.customer

/**
 * A loading view contract that also requires showing an empty-data state.
 */
interface WenwenListView : LoadingView {
    /**
     * 空数据
     */
    override fun showEmpty()
}
