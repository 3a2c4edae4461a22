/*
 * View contract that extends BaseView with PhoneVisitRecordsListResult and adds no members.
 */
package com.ralnevex.insurance.customer

interface InsuranceEntranceContract : BaseView<PhoneVisitRecordsListResult> {
}
