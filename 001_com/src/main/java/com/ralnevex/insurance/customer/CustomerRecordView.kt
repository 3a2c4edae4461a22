/*
 * Receives a loaded record, a failure with agent info, or an error message.
 */
package com.ralnevex.insurance.customer

interface CustomerRecordView : LoadingView {
  fun showCustomerRecord(customerRecord: InterviewStartEntity?)
  fun showFailure(failMessage: String?, interviewAgent: UserInterviewAgentInfo)
  fun showError(errorMessage: String?)
}
