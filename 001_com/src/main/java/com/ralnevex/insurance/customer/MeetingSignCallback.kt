/*
 * View callbacks for a finished sign-in and a set sign time.
 */
package com.ralnevex.insurance.customer

interface MeetingSignCallback : BaseView<PhoneVisitRecordsListResult> {
    fun onSignSuccess(value: Long?)

    fun onSignTimeSet(signTime: Long)
}
