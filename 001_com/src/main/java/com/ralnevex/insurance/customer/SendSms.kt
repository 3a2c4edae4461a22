/*
 * Carries the fields for an SMS-related response: phone, message text, link and notice strings.
 * Gson maps them by name, and the object is parcelled as six strings in constructor order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendSms(
        @SerializedName("phone")
        val phone: String?,
        @SerializedName("sms")
        val sms: String?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("warn")
        val warn: String?,
        @SerializedName("tips")
        val tips: String?,
): Parcelable {

    /**
     * Prefers content and falls back to sms when content is null or empty; content "" with sms
     * "hi" gives "hi".
     */
    val contentOrSms: String?
        get() = if(content.isNullOrEmpty()) sms else content

    /**
     * Reads the six strings in the same order writeToParcel writes them; writeString encodes null
     * itself, so no presence flags are needed.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(sms)
        parcel.writeString(content)
        parcel.writeString(url)
        parcel.writeString(warn)
        parcel.writeString(tips)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendSms> {
        override fun createFromParcel(parcel: Parcel): SendSms {
            return SendSms(parcel)
        }

        override fun newArray(size: Int): Array<SendSms?> {
            return arrayOfNulls(size)
        }
    }
}
