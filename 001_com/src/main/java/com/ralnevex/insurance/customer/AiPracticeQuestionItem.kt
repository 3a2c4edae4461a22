/*
 * Wraps a Question as a SearchItem whose content is that question.
 */
package com.ralnevex.insurance.customer

class AiPracticeQuestionItem(val question: Question) :
    SearchItem(780) {

    override fun getContent(): Question? {
        return question
    }
}
