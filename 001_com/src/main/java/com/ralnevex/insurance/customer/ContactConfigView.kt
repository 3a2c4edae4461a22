package com.ralnevex.insurance.customer

/**
 * View of the valuable customer summary (NotificationPresenter): the three like counts.
 */
interface ContactConfigView : LoadingView {
    fun onContactConfig(entity: ValuableCustomerEntity)
}
