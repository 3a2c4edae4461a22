/*
 * View contract for a loader that either delivers a TeamEntity list or reports an error.
 */
package com.ralnevex.insurance.customer

interface ToolListView : LoadingView {
    fun showToolList(data: java.util.ArrayList<TeamEntity>)
    fun showError()
}
