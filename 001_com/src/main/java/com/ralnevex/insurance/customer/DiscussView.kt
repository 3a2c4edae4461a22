package com.ralnevex.insurance.customer

import android.os.Bundle

interface DiscussView : LoadingView {
    fun setLoading(status: Boolean)
    fun handleArguments(arguments: Bundle)
    /**
     * targetName may be null, so implementations must handle a reply with no target name.
     */
    fun showReply(discussId: Long, targetName: String?, collapse: Boolean)
    fun refresh()

}
