package com.ralnevex.insurance.customer

/**
 * Adds loading toggles and a history list to ProgressView.
 */
interface KnowledgeCardView : ProgressView {
    fun showLoading()
    fun hideLoading()
    fun showData(data : List<WeChatMoneyHistory>)
}
