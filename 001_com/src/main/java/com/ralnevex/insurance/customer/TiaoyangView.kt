package com.ralnevex.insurance.customer

/**
 * The invite-activation screen of TiaoyangPresenter: the agents to apply to, the one already
 * signed up, and the applications sent.
 */
interface TiaoyangView : LoadingView {

    fun showItems(items: List<AgentItem>)

    /** No agent near the chosen place. */
    fun showEmptyView()

    fun clearItems()

    /** The agent the user already signed up with. */
    fun addItem(item: AgentItem)

    /** The application to this agent was sent. */
    fun removeItem(item: AgentItem)

    fun showLoadingNotCancelable() = showProgressDialog(cancelable = false, canceledOnTouchOutside = false)
}
