/*
 * Holds one customer meeting record that Gson parses from the @SerializedName keys, on top of the
 * address fields inherited from PoiAddress. All setters are private, so values come only from
 * deserialization. content falls back to a localized placeholder when it is empty, and isFail
 * derives a flag from failType.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.google.gson.annotations.SerializedName

/**
 * The protected no-argument constructor passes eight nulls to PoiAddress, so address fields stay
 * null unless deserialization fills them.
 */
class MeetingEntity protected constructor() : PoiAddress(null, null, null, null, null, null, null, null) {
    /**
     * 头像
     */
    @SerializedName("headUrl")
    var headUrl: String? = null
        private set

    /**
     * 客户名称
     */
    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("failType")
    private var failType: Int? = null
    @SerializedName("meetingStatus")
    private var meetingStatus: Int? = null
    @SerializedName("phone")
    private var phone: String? = null

    /**
     * 获取图片列表
     */
    @SerializedName("pics")
    var pics: ArrayList<String?>? = null
        private set

    /**
     * 客户等级
     */
    @SerializedName("starLevel")
    var starLevel: Int? = null
        private set

    /**
     * custId
     */
    @SerializedName("custId")
    var custId: Long? = null
        private set

    @SerializedName("meetingTime")
    var meetingTime: Long? = null
        private set

    /**
     * 获取内容
     */
    @SerializedName("content")
    var content: String? = null
        get() {
            // Gson writes the backing field directly, so an empty or missing content stays stored
            // as it is, and only reads through this getter see the placeholder string.
            if(field.isNullOrEmpty()) return InsuranceApplication.application.getString(R.string.br_m_insurance_meeting_content_not)
            return field
        }
        private set

    @SerializedName("custTypes")
    var custTypes: ArrayList<Int>? = null
        private set

    /**
     * 性别
     */
    @SerializedName("sex")
    var sex: String? = null
        private set

    @SerializedName("showPic")
    var showPic: Boolean = false
        private set

    @SerializedName("failTypeDesc")
    private var failTypeDesc: String? = null
    /**
     * True only when failType is exactly 0; a null failType gives false.
     */
    val isFail: Boolean
        get() = this.failType == 0
}
