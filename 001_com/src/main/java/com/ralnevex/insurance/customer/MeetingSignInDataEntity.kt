/*
 * Carries a meeting's sign-in details between Android components as a Parcelable. writeToParcel
 * and createFromParcel must handle the fields in the same order. Each nullable number is preceded
 * by a 0/1 presence flag, and the nested creator is published as CREATOR for the framework to
 * find.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class MeetingSignInDataEntity(
    val meetingId: Long,
    val url: String,
    val meetingTime: Long,
    val meetingName: String,
    val minCount: Int?,
    val scopeValue: Int,
    val topicNames: ArrayList<String>?,
    val signEndTime: Long?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(meetingId)
        parcel.writeString(url)
        parcel.writeLong(meetingTime)
        parcel.writeString(meetingName)
        // 可空字段先写入是否存在的标记
        if (minCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minCount)
        }
        parcel.writeInt(scopeValue)
        // writeStringList accepts a null list, and createStringArrayList reads it back as null.
        parcel.writeStringList(topicNames)
        if (signEndTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(signEndTime)
        }
    }

    override fun describeContents(): Int = 0

    class MeetingSignInDataEntityCreator : Parcelable.Creator<MeetingSignInDataEntity> {

        override fun newArray(size: Int): Array<MeetingSignInDataEntity?> = arrayOfNulls(size)

        /**
         * url and meetingName are asserted non-null because they are non-null fields. Each flag is
         * read before its value: a flag of 0 gives null without reading another value, while 1
         * followed by 5 gives minCount 5.
         */
        override fun createFromParcel(parcel: Parcel): MeetingSignInDataEntity =
            MeetingSignInDataEntity(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            )

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeetingSignInDataEntity> =
            MeetingSignInDataEntityCreator()
    }
}
