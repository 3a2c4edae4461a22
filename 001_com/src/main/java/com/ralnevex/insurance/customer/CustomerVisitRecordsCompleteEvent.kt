/*
 * Carries a record ID, which may be null, as an immutable data object.
 */
package com.ralnevex.insurance.customer

data class CustomerVisitRecordsCompleteEvent(val recordId: Long?)
