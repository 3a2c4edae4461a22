/*
 * Callbacks a page view implements to receive messages, loading state, actions, vote results and
 * status.
 */
package com.ralnevex.insurance.customer

interface ActionView : PageView {
    fun showMessage4(result: String)
    fun showLoading(loading: Int)

    fun dismissDialog()
    fun showActions(actionInfo: FavoriteInfo)

    fun showResult(result: VoteResult)
    fun setStatus(status: Int)
}
