package com.ralnevex.insurance.v2.function.practicecard.activity

import com.ralnevex.insurance.customer.UgcLabelInfoEntity as UGCLabelInfoEntity
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to AiPracticeCardIssueActivity.onListAddClick, used by its label adapter.
 */
class OnListAddClickFunction(p: Any?) : FunctionReferenceImpl(1, p, AiPracticeCardIssueActivity::class.java, "onListAddClick", "onListAddClick(Lcom/ralnevex/insurance/v2/function/practicecard/entities/UGCLabelInfoEntity;)V", 0), Function1<UGCLabelInfoEntity, Unit> {

    /**
     * Forwards the clicked label to the bound activity; the cast throws if p is not an
     * AiPracticeCardIssueActivity.
     */
    override fun invoke(p0: UGCLabelInfoEntity) { (this.receiver as AiPracticeCardIssueActivity).onListAddClick(p0) }
}
