package com.ralnevex.insurance.customer

/**
 * The visit record details screen of ActiveCustomerPresenter: an uploaded record's details, or a
 * record still stored on the device with its share event.
 */
interface ActiveCustomerView : LoadingView {

    fun showCustomerDetail(entity: CustomerVisitDetailsResult)

    fun showUnUploadRecord(entity: CustomerVisitUnUploadRecordEntity, event: ShareEventRecord?)
}
