/*
 * Extends ProgressView with a callback that receives a numeric code and a TalkItem.
 */
package com.ralnevex.insurance.customer

interface ResultCallback10 : ProgressView {
    fun onResult(code: Int, user: TalkItem)
}
