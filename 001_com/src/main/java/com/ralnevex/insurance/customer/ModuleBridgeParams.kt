package com.ralnevex.insurance.customer

/*
 * The route parameters that ModuleBridge2.navigate reads from its hostTag. The hostTag is copied
 * through Gson, so the field names are the JSON keys.
 */

class CustomerInfoParams(val cusId: Long? = null)

class VisitRecordParams(val visitType: String? = null)

class MeetRecordParams(val cusId: Long? = null, val customerName: String? = null, val remark: String? = null)

class CustomerDetailParams(val cusId: Long? = null)

class AddCustomerParams(val customerName: String? = null, val phoneNumber: String? = null, val remark: String? = null)

class MeetingDetailParams(val meetingId: Long? = null)

class AiMeetingTimelineParams(val showTimeline: Boolean? = null)

class PhoneVisitListParams(val phone: String? = null, val custUid: Long? = null, val cusId: Long? = null)

class TourCardParams(val cardId: Long? = null, val cardName: String? = null)

class AiMeetingDetailParams(val meetingId: Long? = null)

class CustomerPolicyParams(val cusId: Long? = null)

class AgentQrCodeParams(val agentName: String? = null, val avatarUrl: String? = null, val qrCodeUrl: String? = null)

class TouchRecordParams(val recordId: Long? = null)

class PhoneVisitRecordParams(val recordId: Long? = null, val status: Int? = null)
