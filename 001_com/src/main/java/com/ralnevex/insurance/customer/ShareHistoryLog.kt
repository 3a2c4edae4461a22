package com.ralnevex.insurance.customer

/**
 * One phone visit call kept on the device for an agent (table SHARE_HISTORY_LOG,
 * ShareHistoryLogDao): the visit record it belongs to, the call's start time, and the call
 * details (callType, callDuration, callLogMsg) kept when the record could not be sent, so a later
 * save can send them without reading the call log again.
 */
class ShareHistoryLog {
    var id: Long? = null
    var uid: Long = 0
    var startTime: Long = 0
    var recordId: Long? = null
    var phoneNumber: String? = null
    var recordType: Int? = null
    var level: Int? = null
    var status: Int? = null
    var hasSigned: Boolean? = null
    var callType: Int? = null
    var callDuration: Int? = null
    var callLogMsg: String? = null
}
