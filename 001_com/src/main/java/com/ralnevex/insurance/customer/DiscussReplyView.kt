/*
 * View contract that adds reply display, taking a possibly null ManagerHistory, to ProgressView.
 */
package com.ralnevex.insurance.customer

interface DiscussReplyView: ProgressView {
    fun showReplies(history: ManagerHistory?)
}
