/*
 * A search item that wraps a question and its index, and returns the question as its content.
 */
package com.ralnevex.insurance.customer

class QuestionItem3(val question: Question, val index: Int) : SearchItem(785) {
    override fun getContent(): Question = question
}
