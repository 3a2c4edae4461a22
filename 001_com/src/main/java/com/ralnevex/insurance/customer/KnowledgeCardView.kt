/*
 * Progress view contract that also receives WeChatMoneyHistory records to display.
 */
package com.ralnevex.insurance.customer

interface KnowledgeCardView : ProgressView {
    override fun showLoading()
    override fun hideLoading()
    fun showData(data : List<WeChatMoneyHistory>)
}
