package com.ralnevex.insurance.v2.function.practicecard.activity

import com.ralnevex.insurance.customer.UgcLabelInfoEntity as UGCLabelInfoEntity
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to AiPracticeCardIssueActivity.onListContentClick, used by its label adapter.
 */

class OnListContentClickFunction(p: Any?) : FunctionReferenceImpl(1, p, AiPracticeCardIssueActivity::class.java, "onListContentClick", "onListContentClick(Lcom/ralnevex/insurance/v2/function/practicecard/entities/UGCLabelInfoEntity;)V", 0), Function1<UGCLabelInfoEntity, Unit> {

    /**
     * The receiver is the p passed to the constructor; if p is not an AiPracticeCardIssueActivity,
     * this cast throws.
     */
    override fun invoke(p0: UGCLabelInfoEntity) { (this.receiver as AiPracticeCardIssueActivity).onListContentClick(p0) }
}
