/*
 * Parses meetingType, stored as type, and typeName, and makes the pair Parcelable. writeToParcel
 * and createFromParcel must keep the same order: a presence flag for type, then the type when it
 * is present, then typeName.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SmallMeetingTypeEntity(
    @SerializedName("meetingType")
    private val type :Int?,
    @SerializedName("typeName")
    val typeName :String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmallMeetingTypeEntity) return false

        if (type != other.type) return false
        if (typeName != other.typeName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type hashes as 0.
        var result = type.hashCode()
        result = 31 * result + (typeName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SmallMeetingTypeEntity(meetingType=$type, typeName=$typeName)"
    }



    companion object CREATOR : Parcelable.Creator<SmallMeetingTypeEntity>{

        override fun createFromParcel(parcel: Parcel): SmallMeetingTypeEntity {
            // The first readInt is the presence flag. A second Int is read only when the flag is
            // non-zero, matching the writer's 0, or 1 followed by the value.
            return SmallMeetingTypeEntity(
                (if (parcel.readInt() == 0) null else parcel.readInt()),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SmallMeetingTypeEntity?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null type writes only 0. A type of 7 writes 1 and then 7.
        if (type == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(type)
        }
        out.writeString(typeName)
    }
}
