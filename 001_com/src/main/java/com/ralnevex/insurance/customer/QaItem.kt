/*
 * Wraps a Question and an AIInterviewQa as a SearchItem with a mutable index; getContent always
 * returns null.
 */
package com.ralnevex.insurance.customer

class QaItem(val question: Question, val qa: AIInterviewQa) : SearchItem(786, null) {
    var index = 0

    override fun getContent(): Question? {
        return null
    }

    companion object
}
