package com.ralnevex.insurance.customer

/**
 * Adds loading, empty, toast, content and back callbacks to KnowledgeCardShareView.
 */
interface LoginView : KnowledgeCardShareView {
    fun setLoadingVisible(b: Boolean)
    override fun hideLoading()
    fun setEmptyVisible(b: Boolean)
    fun showToast(message: String?)
    fun showContent()
    fun onBack()
    /** The server asks for a picture check before it sends the SMS code. */
    fun showCaptcha()
}
