package com.ralnevex.insurance.customer

interface QuestionView  : ProgressView {
    fun showHeader(header : WeChatUserResponse)
    fun showSummary(tip : WxConfigEntity)
    fun showWaiting()
    fun showDetail(money : WeChatMoney)
    /**
     * openId defaults to an empty string when omitted.
     */
    fun upDataMoney(money : WeChatOverMoney, openId : String ?= "")
    fun showStatus(bind : WeChatBind)
}
