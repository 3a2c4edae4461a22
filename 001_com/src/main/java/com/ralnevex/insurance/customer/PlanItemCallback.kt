package com.ralnevex.insurance.customer

interface PlanItemCallback : BaseView<MeetingResult> {
    /**
     * Besides the list of MeetingResult, this also receives a single selected ReceiptItem.
     */
    fun onItemSelected(receiptItem: ReceiptItem)
}
