package com.ralnevex.insurance.customer

interface PlanItemCallback : BaseView<MeetingResult> {
    /**
     * Besides the list of MeetingResult, this also receives the meeting config (MeetingConfigEntity).
     */
    fun onItemSelected(receiptItem: MeetingConfigEntity)
}
