/*
 * Extends LoadingView with callbacks to show a message or a coded error.
 */
package com.ralnevex.insurance.customer

interface KnowledgeCardShareView: LoadingView {
    fun showMessage(message: String)
    fun showError(code: Int, message: String)
}
