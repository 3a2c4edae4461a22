package com.ralnevex.insurance.v2.function.practicecard.activity

import com.ralnevex.insurance.customer.UgcLabelInfoEntity as UGCLabelInfoEntity

/**
 * Function reference to AiPracticeCardIssueActivity.onListContentClick, used by its label adapter.
 */

class OnListContentClickFunction(private val receiver: Any?) : (UGCLabelInfoEntity) -> Unit {

    /**
     * The receiver is the p passed to the constructor; if p is not an AiPracticeCardIssueActivity,
     * this cast throws.
     */
    override fun invoke(p0: UGCLabelInfoEntity) { (this.receiver as AiPracticeCardIssueActivity).onListContentClick(p0) }
}
