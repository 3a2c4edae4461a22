/*
 * Progress view that receives two changed input strings and a submit callback.
 */
package com.ralnevex.insurance.customer

interface UgcInputView : ProgressView {
    fun onInputChanged(first: String, second: String)

    fun onSubmit()
}
