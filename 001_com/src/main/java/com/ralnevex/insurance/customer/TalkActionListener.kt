/*
 * Callback for an acted-on request task and for selected text, which may be null.
 */
package com.ralnevex.insurance.customer

interface TalkActionListener {
    fun onAction(song: RequestTask)

    fun onTextSelected(text:String?)
}
