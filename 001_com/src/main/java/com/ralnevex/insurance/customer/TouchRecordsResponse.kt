package com.ralnevex.insurance.customer

/**
 * Reply of the insurance gateway call GatewayApi3.callInsuranceGateway75: one page of touch
 * records (InterviewRecordPresenter names it TouchRecordPage).
 */
typealias TouchRecordsResponse = UserTouchList
