package com.ralnevex.insurance.customer

/**
 * Pairs a customer id with an optional management record.
 */
data class CustomerManageRecordsAddEvent(
        val customerId: Long,
        val recordEntity: ManageRecord?)
