package com.ralnevex.insurance.customer

/**
 * The customer detail screen as its presenter sees it: show the content, hide it when the
 * customer can't be loaded, and pick the tab the server asks for.
 */
interface DetailView : LoadingView {
    fun show()

    fun hide()

    fun onIndexSelected(index: Int)
}
