package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

import com.ralnevex.insurance.function.customer.main.helper.AgentInviteCloudActivateHelper
import com.google.gson.annotations.SerializedName

data class InviteRecordEntity(
        @SerializedName("id")
        override var id: Long,
        @SerializedName("phone")
        val phone: String?,
        @SerializedName("customerId")
        var customerId: Long,
        @SerializedName("name")
        val name: String?,
        @SerializedName("head")
        val head: String?,
        @SerializedName("time")
        var time: Long,
        @SerializedName("sex")
        val sex: String?,
        @SerializedName("oneLevelType")
        var oneLevelType: Int,
        @SerializedName("twoLevelType")
        var twoLevelType: Int,
        @SerializedName("inviteStatus")
        val inviteStatus: Boolean,
        @SerializedName("loginActivateStatus")
        val loginActivateStatus:Int,
        @SerializedName("activateSource")//1 活动、2 现场会
        val activateSource : Int
) : Parcelable, AgentInviteCloudActivateHelper.InviteInfo {

    // 激活来源
    val activateSourceLabel:String
        get() = when(activateSource){
            // Maps activateSource: 1 is an activity, 2 is an on-site meeting, and any other value
            // is unknown.
            1 -> "活动"
            2 -> "现场会"
            else ->"未知"
        }

    fun getRecordId(): Long = id

    override val customerName: String?
        get() = name

    override val custId: Long?
        get() = customerId

    /**
     * Always returns one entry, even when phone is null.
     */
    override val phones: List<PhoneItem>?
        get() = listOf(PhoneItem(phone ?: ""))

    override val isRepeatInvite: Boolean?
        get() = inviteStatus

    /**
     * The read order and types must match writeToParcel exactly. A new field must go in both
     * places at the same position. inviteStatus is stored as an int, and any non-zero value reads
     * back as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(phone)
        parcel.writeLong(customerId)
        parcel.writeString(name)
        parcel.writeString(head)
        parcel.writeLong(time)
        parcel.writeString(sex)
        parcel.writeInt(oneLevelType)
        parcel.writeInt(twoLevelType)
        parcel.writeInt(if (inviteStatus) 1 else 0)
        parcel.writeInt(loginActivateStatus)
        parcel.writeInt(activateSource)
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteRecordEntity> {
        override fun createFromParcel(parcel: Parcel): InviteRecordEntity {
            return InviteRecordEntity(parcel)
        }

        override fun newArray(size: Int): Array<InviteRecordEntity?> {
            return arrayOfNulls(size)
        }
    }
}
