/*
 * Carries five mandatory-field flags read by Gson and passes them through an Android Parcel as
 * ints. writeToParcel and createFromParcel must keep the same order: poi, content,
 * meetingConfigId, topicIds, pics.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SmallMeetingMandatoryFieldEntity(
        @SerializedName("poi")
        val poi: Boolean = false,
        @SerializedName("content")
        val content: Boolean = false,
        @SerializedName("meetingConfigId")
        val meetingConfigId: Boolean = false,
        @SerializedName("topicIds")
        val topicIds: Boolean = false,
        @SerializedName("pics")
        val pics: Boolean = false
) : Parcelable {

    /**
     * Each flag is written as 1 for true and 0 for false; reordering these writes without
     * reordering the reads would swap flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (poi) 1 else 0)
        parcel.writeInt(if (content) 1 else 0)
        parcel.writeInt(if (meetingConfigId) 1 else 0)
        parcel.writeInt(if (topicIds) 1 else 0)
        parcel.writeInt(if (pics) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SmallMeetingMandatoryFieldCreator : Parcelable.Creator<SmallMeetingMandatoryFieldEntity> {
        /**
         * The constructor arguments are positional, so the reads follow the write order; any
         * nonzero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel): SmallMeetingMandatoryFieldEntity {
            return SmallMeetingMandatoryFieldEntity(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        /**
         * The slots start null until the framework fills them.
         */
        override fun newArray(size: Int): Array<SmallMeetingMandatoryFieldEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when it
         * reads the object back from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SmallMeetingMandatoryFieldEntity> = SmallMeetingMandatoryFieldCreator()
    }
}
