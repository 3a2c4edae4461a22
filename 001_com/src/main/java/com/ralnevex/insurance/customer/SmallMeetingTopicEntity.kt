/*
 * Describes a selectable topic with a required id, and parcels it as a long, a string and an int.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * isSelected is mutable and is part of the generated equals and hashCode, so toggling it changes
 * equality.
 */
data class SmallMeetingTopicEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("topicName") val topicName: String?,
    var isSelected: Boolean
) : Parcelable {
    /**
     * Reads the fields in write order. The selection flag travels as 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(topicName)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmallMeetingTopicEntity> {
        override fun createFromParcel(parcel: Parcel): SmallMeetingTopicEntity {
            return SmallMeetingTopicEntity(parcel)
        }

        override fun newArray(size: Int): Array<SmallMeetingTopicEntity?> {
            return arrayOfNulls(size)
        }
    }
}
