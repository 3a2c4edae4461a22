package com.ralnevex.insurance.customer

/**
 * One customer visit record of the visit lists (queryPhoneVisits): who (name/nickName, the
 * display and fallback names, the header), what (content, status 2 or 3 when handled), and when
 * (submitTime, detailSubmitTime, and overdueTime after which an untreated record is dropped);
 * type 0 marks a record that can still be edited.
 */
data class Order(
    @JsonKey("id") var id: Long? = null,
    @JsonKey("type") var type: Int? = null,
    @JsonKey("orderId") var orderId: Long? = null,
    @JsonKey("name") var name: String? = null,
    @JsonKey("nickName") var nickName: String? = null,
    @JsonKey("displayName") var displayName: String? = null,
    @JsonKey("fallbackName") var fallbackName: String? = null,
    @JsonKey("headerUrl") var headerUrl: String? = null,
    @JsonKey("headerId") var headerId: Long? = null,
    @JsonKey("headerType") var headerType: Long? = null,
    @JsonKey("content") var content: String? = null,
    @JsonKey("status") var status: Int? = null,
    @JsonKey("submitTime") var submitTime: Long? = null,
    @JsonKey("detailSubmitTime") var detailSubmitTime: Long? = null,
    @JsonKey("overdueTime") var overdueTime: Long? = null
)
