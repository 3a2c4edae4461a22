package com.ralnevex.insurance.customer

/**
 * Both data and title may be null.
 */
interface PendingAwardsView : LoadingView {
    /**
     * 展示奖励
     *
     * @param data  奖励数据
     * @param title 标题
     */
    fun showAwards(data: List<SolartermAdapter.AdapterItem<*>>, title: String)
}
