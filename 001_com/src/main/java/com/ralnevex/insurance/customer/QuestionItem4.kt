/*
 * Wraps a Question as a SearchItem built with 781 and null.
 */
package com.ralnevex.insurance.customer

internal class QuestionItem4(val question: Question) : SearchItem(
    781, null) {

    override fun getContent(): Question = question

}
