package com.ralnevex.insurance.customer

/**
 * One customer visit record of the visit lists (queryPhoneVisits): who (name/nickName, the
 * display and fallback names, the header), what (content, status 2 or 3 when handled), and when
 * (submitTime, detailSubmitTime, and overdueTime after which an untreated record is dropped);
 * type 0 marks a record that can still be edited.
 */
data class Order(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("orderId") var orderId: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("nickName") var nickName: String? = null,
    @SerializedName("displayName") var displayName: String? = null,
    @SerializedName("fallbackName") var fallbackName: String? = null,
    @SerializedName("headerUrl") var headerUrl: String? = null,
    @SerializedName("headerId") var headerId: Long? = null,
    @SerializedName("headerType") var headerType: Long? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("submitTime") var submitTime: Long? = null,
    @SerializedName("detailSubmitTime") var detailSubmitTime: Long? = null,
    @SerializedName("overdueTime") var overdueTime: Long? = null
)
