/*
 * Extends ProgressView with callbacks for a loaded page, a picked item and dismissal.
 */
package com.ralnevex.insurance.customer

interface ContactPickerCallback : ProgressView {
    fun onPageLoaded(result: TalkInfoResult)
    fun onItemSelected(item: TalkInfo, position: Int, id: Long)
    fun onDismiss()
}
