/*
 * Search list item with fixed type code 782 that returns its wrapped Question as content.
 */
package com.ralnevex.insurance.customer

class QuestionItem2(
    val question: Question
) : SearchItem(782, null) {


    override fun getContent(): Question {
        return question
    }
}
