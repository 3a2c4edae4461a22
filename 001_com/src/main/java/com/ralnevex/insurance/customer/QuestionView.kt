package com.ralnevex.insurance.customer

interface QuestionView  : ProgressView {
    fun showHeader(header : WeChatUserResponse?)
    fun showSummary(tip : WxConfigEntity)
    fun showWaiting()
    fun showDetail(money : WeChatMoney)
    /**
     * The message defaults to an empty string when omitted (no quota dialog).
     */
    fun showMoney(money : WeChatOverMoney, openId : String = "")
    fun showStatus(bind : WeChatBind)

    /** The page and dialog loading states WeChatExtractPresenter switches on. */
    fun showLoadingPage() = showLoading()

    fun showLoadingDialog(message: String?) = showProgressDialog(message)
}
