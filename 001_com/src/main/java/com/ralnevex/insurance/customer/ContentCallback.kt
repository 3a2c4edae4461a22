/*
 * A loading-view callback that receives a message's content together with its ttsContent string.
 */
package com.ralnevex.insurance.customer

interface ContentCallback : LoadingView {
    fun onMessage(
        content: String,
        ttsContent: String
    )
}
