/*
 * Callback that also acts as a LoadingView and hands back one Potentials answer.
 */
package com.ralnevex.insurance.customer

interface AnswerCallback : LoadingView {

    /**
     * 返回答案
     */
    fun onAnswerReceived(answer: Potentials)
}
