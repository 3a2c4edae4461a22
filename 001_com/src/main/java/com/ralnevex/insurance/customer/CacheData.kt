/*
 * Holds a cached set of meeting fields that Gson maps by the serialized names and that Android can
 * pass between components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the fields in the same order. Each nullable non-string field is written as an int flag, 0 for
 * null or 1 for present, followed by its value. Lists also write their size before their elements.
 * CREATOR rebuilds instances by calling the Parcel constructor.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so an instance can be built empty and
 * filled field by field, and Gson can leave absent keys as null.
 */
data class CacheData(
        @SerializedName("meetingId")
        var meetingId: Long? = null,
        @SerializedName("configEntity")
        var configEntity: MeetingType? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("picList")
        var picList: ArrayList<MeetingTypeTag>? = null,
        @SerializedName("topicIds")
        var topicIds: ArrayList<Long>? = null,
        @SerializedName("poiItemEntity")
        var poiItemEntity: MeetingSummary? = null,
        @SerializedName("propEntity")
        var propEntity: MeetingItem? = null,
        @SerializedName("meetingScope")
        var meetingScope: Int? = null,
        @SerializedName("locationList")
        var locationList: ArrayList<MeetingTypeRef>? = null,
        @SerializedName("signCount")
        var signCount: Int? = null,
        @SerializedName("signEndTime")
        var signEndTime: Long? = null,
        @SerializedName("signUrl")
        var signUrl: String? = null
) : Parcelable {
    /**
     * Prints all twelve constructor fields under a fixed label, using the nested objects' own
     * toString output.
     */
    override fun toString(): String {
        return "SmallMeetingCacheEntity(meetingId=$meetingId, configEntity=$configEntity, content=$content, picList=$picList, topicIds=$topicIds, poiItemEntity=$poiItemEntity, propEntity=$propEntity, meetingScope=$meetingScope, locationList=$locationList, signCount=$signCount, signEndTime=$signEndTime, signUrl=$signUrl)"
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each read consumes the presence
     * flag first, so a 0 yields null and skips the value: meetingId written as 1 then 42L reads
     * back as 42, and written as 0 reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.run { if (readInt() == 0) null else readLong() },
        parcel.run { if (readInt() == 0) null else MeetingType.CREATOR.createFromParcel(parcel) },
            parcel.readString() ,
            parcel.run { if (readInt() == 0) null else ArrayList<MeetingTypeTag>().also {
                // The element count precedes the elements, so a list written as flag 1 and count 0
                // comes back as an empty list rather than null.
                val size = readInt()
                for (i in 0 until size) {
                    it.add(MeetingTypeTag.CREATOR.createFromParcel(parcel))
                }
            } },
            parcel.run { if (readInt() == 0) null else ArrayList<Long>().also {
                val size = readInt()
                for (i in 0 until size) {
                    it.add(readLong())
                }
            } },
        parcel.run { if (readInt() == 0) null else MeetingSummary.CREATOR.createFromParcel(parcel) },
        parcel.run { if (readInt() == 0) null else MeetingItem.CREATOR.createFromParcel(parcel) },
        parcel.run { if (readInt() == 0) null else readInt() },
        parcel.run { if (readInt() == 0) null else ArrayList<MeetingTypeRef>().also {
            val size = readInt()
            for (i in 0 until size) {
                it.add(LocationInfoEntity.CREATOR.createFromParcel(parcel))
            }
        } },
        parcel.run { if (readInt() == 0) null else readInt() },
        parcel.run { if (readInt() == 0) null else readLong() },
        parcel.readString()
    )

    /**
     * Mirrors the Parcel constructor. Adding, removing or reordering a field here needs the same
     * change there, or every later read takes the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (meetingId == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            // meetingId is a mutable var, so Kotlin cannot smart-cast it after the null check, and
            // the elvis fallback satisfies the type even though this branch only runs when it is
            // non-null.
            parcel.writeLong(meetingId?:0)
        }

        if (configEntity == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            configEntity?.writeToParcel(parcel , flags)
        }
        parcel.writeString(content)
        if (picList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // With two tags, the parcel receives 1, then 2, then the two tag records in list
            // order.
            parcel.writeInt(picList?.size ?: 0)
            for (c in picList?: arrayListOf()) {
                c.writeToParcel(parcel, flags)
            }
        }
        if (topicIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topicIds?.size ?: 0)
            for (c in topicIds?: arrayListOf()) {
                parcel.writeLong(c)
            }
        }
        if (poiItemEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            poiItemEntity?.writeToParcel(parcel, flags)
        }
        if (propEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            propEntity?.writeToParcel(parcel, flags)
        }
        if (meetingScope == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(meetingScope?:0)
        }
        if (locationList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(locationList?.size ?: 0)
            for (c in locationList?: arrayListOf()) {
                c.writeToParcel(parcel, flags)
            }
        }
        if (signCount == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(signCount?:0)
        }
        if (signEndTime == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeLong(signEndTime?:0)
        }
        parcel.writeString(signUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because the Parcelable mechanism looks up a static field of
     * that name to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CacheData> {
        override fun createFromParcel(parcel: Parcel): CacheData {
            return CacheData(parcel)
        }

        /**
         * Returns an array of the requested size holding only nulls.
         */
        override fun newArray(size: Int): Array<CacheData?> {
            return arrayOfNulls(size)
        }
    }
}
