package com.ralnevex.insurance.customer

import android.os.Bundle

interface DiscussView : LoadingView {
    fun setLoading(status: Boolean)
    fun handleArguments(arguments: Bundle)
    /**
     * The recognised text of the voice input of the given time; finish marks its final form.
     */
    fun showReply(time: Long, content: String, finish: Boolean)
    fun refresh()

}
