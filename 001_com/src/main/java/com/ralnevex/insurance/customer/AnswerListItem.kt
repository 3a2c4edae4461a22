/*
 * A search item that carries an answer list and showId, and whose getContent returns null.
 */
package com.ralnevex.insurance.customer

class AnswerListItem(answer: List<Answer>, showId: Int) : SearchItem(787, null) {
    var answerList: List<Answer> = answer
    var showId: Int = showId
    override fun getContent(): Question? = null
}
