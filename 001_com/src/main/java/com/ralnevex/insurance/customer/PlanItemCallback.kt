package com.ralnevex.insurance.customer

interface PlanItemCallback : ListView<MeetingResult> {
    /**
     * Besides the list of MeetingResult, this also receives a single selected ReceiptItem.
     */
    fun onItemSelected(receiptItem: ReceiptItem)
}
