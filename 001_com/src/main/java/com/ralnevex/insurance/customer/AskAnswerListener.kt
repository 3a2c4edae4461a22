/*
 * Extends ProgressView with callbacks for answer changes and chosen links.
 */
package com.ralnevex.insurance.customer

interface AskAnswerListener :ProgressView{
    fun onAnswerChanged()
    fun onLinkSelected(link: String?, name: String?)
}
