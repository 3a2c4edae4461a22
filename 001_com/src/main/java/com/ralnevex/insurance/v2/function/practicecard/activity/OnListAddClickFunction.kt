package com.ralnevex.insurance.v2.function.practicecard.activity

import com.ralnevex.insurance.customer.UgcLabelInfoEntity as UGCLabelInfoEntity

/**
 * Function reference to AiPracticeCardIssueActivity.onListAddClick, used by its label adapter.
 */
class OnListAddClickFunction(private val receiver: Any?) : (UGCLabelInfoEntity) -> Unit {

    /**
     * Forwards the clicked label to the bound activity; the cast throws if p is not an
     * AiPracticeCardIssueActivity.
     */
    override fun invoke(p0: UGCLabelInfoEntity) { (this.receiver as AiPracticeCardIssueActivity).onListAddClick(p0) }
}
