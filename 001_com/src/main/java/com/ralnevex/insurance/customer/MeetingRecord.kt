/*
 * Meeting record filled from JSON by Gson, extending PoiAddress with all eight superclass values
 * passed as null. Every property declared here has a private setter or is private, so other code
 * can only read values that deserialization set. hasPics is the only way to read the private
 * showPic flag, and isFailTypeNone reports whether failType is exactly 0. equals, hashCode and
 * toString cover the 17 properties declared here and none from PoiAddress.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The protected no-argument constructor leaves every field at its default until Gson fills it.
 */
class MeetingRecord protected constructor() : PoiAddress(null, null, null, null, null, null, null, null) {
    /**
     * Private, so it is read only through hasPics.
     */
    @SerializedName("showPic")
    private var showPic: Boolean = false

    @SerializedName("starLevel")
    var starLevel: Int? = null
        private set
    /**
     * The JSON key competeUser maps to the Kotlin property isCompeteUser.
     */
    @SerializedName("competeUser")
    var isCompeteUser: Boolean = false
        private set
    @SerializedName("headUrl")
    var headUrl: String? = null
        private set
    @SerializedName("remarkName")
    var remarkName: String? = null
        private set
    @SerializedName("meetingId")
    var meetingId: Long? = null
        private set

    /**
     * meetingStatus and sex have no getter here; they count only in equals, hashCode and toString.
     */
    @SerializedName("meetingStatus")
    private var meetingStatus: Int? = null
    @SerializedName("sex")
    private var sex: String? = null
    @SerializedName("receiptStatus")
    var receiptStatus: Int? = null
        private set
    @SerializedName("type")
    var type: Int? = null
        private set
    @SerializedName("meetingTime")
    var meetingTime: Long? = null
        private set
    @SerializedName("cusName")
    var cusName: String? = null
        private set
    @SerializedName("pics")
    var pics: ArrayList<String>? = null
        private set
    @SerializedName("failType")
    var failType: Int? = null
        private set
    @SerializedName("failTypeDesc")
    var failTypeDesc: String? = null
        private set
    @SerializedName("custId")
    var custId: Long? = null
        private set
    @SerializedName("status")
    var status: Int? = null
        private set


    fun hasPics(): Boolean {
        return showPic
    }

    fun isFailTypeNone(): Boolean {
        // Elvis binds tighter than ==, so this reads (failType ?: 0) == 0 after the null check:
        // null gives false, 0 gives true, 2 gives false.
        return failType != null && failType?:0 == 0
    }


    /**
     * Two records that differ only in PoiAddress fields compare equal, since only the fields
     * declared here are checked; pics is compared by list contents.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MeetingRecord) return false

        if (meetingId != o.meetingId) return false
        if (meetingTime != o.meetingTime) return false
        if (cusName != o.cusName) return false
        if (pics != o.pics) return false
        if (failType != o.failType) return false
        if (failTypeDesc != o.failTypeDesc) return false
        if (showPic != o.showPic) return false
        if (meetingStatus != o.meetingStatus) return false
        if (receiptStatus != o.receiptStatus) return false
        if (status != o.status) return false
        if (starLevel != o.starLevel) return false
        if (custId != o.custId) return false
        if (isCompeteUser != o.isCompeteUser) return false
        if (headUrl != o.headUrl) return false
        if (remarkName != o.remarkName) return false
        if (sex != o.sex) return false
        if (type != o.type) return false

        return true
    }

    /**
     * Uses the same 17 fields as equals so equal records hash alike; null fields add 0 and
     * Booleans use their own hashCode.
     */
    override fun hashCode(): Int {
        var result = meetingId?.hashCode() ?: 0
        result = 31 * result + (meetingTime?.hashCode() ?: 0)
        result = 31 * result + (cusName?.hashCode() ?: 0)
        result = 31 * result + (pics?.hashCode() ?: 0)
        result = 31 * result + (failType?.hashCode() ?: 0)
        result = 31 * result + (failTypeDesc?.hashCode() ?: 0)
        result = 31 * result + showPic.hashCode()
        result = 31 * result + (meetingStatus?.hashCode() ?: 0)
        result = 31 * result + (receiptStatus?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode()?:0)
        result = 31 * result + (starLevel?.hashCode() ?: 0)
        result = 31 * result + (custId?.hashCode()?:0)
        result = 31 * result + isCompeteUser.hashCode()
        result = 31 * result + (headUrl?.hashCode() ?: 0)
        result = 31 * result + (remarkName?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists only this class's fields, not the inherited address values.
     */
    override fun toString(): String {
        return "MeetingRecord(meetingId=$meetingId, meetingTime=$meetingTime, cusName=$cusName, pics=$pics, failType=$failType, failTypeDesc=$failTypeDesc, showPic=$showPic, meetingStatus=$meetingStatus, receiptStatus=$receiptStatus, status=$status, startLevel=$starLevel, custId=$custId, competeUser=$isCompeteUser, headUrl=$headUrl, remarkName=$remarkName, sex=$sex, type=$type)"
    }


}
