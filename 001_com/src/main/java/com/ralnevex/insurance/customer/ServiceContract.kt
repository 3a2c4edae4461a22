/*
 * Declares a meeting sign list view that can refresh and bind meeting records.
 */
package com.ralnevex.insurance.customer

interface ServiceContract : BaseView<MeetingSignListResponse> {

    fun refresh()

    fun bindData(initData: MeetingRecordEntity)
}
