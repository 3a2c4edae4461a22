package com.ralnevex.insurance.customer

/**
 * Adds list display to the loading states inherited from LoadingView.
 */
interface ProductListView : LoadingView {
    /**
     * 展示列表
     */
    fun showList(entity: List<WeChatWithdrawInfoEntity>)

    /** Shows the list in place of the state views, as BaseView does. */
    fun showContent() = dismissNetError()
}
