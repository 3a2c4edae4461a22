package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A prop (item) a small meeting is held with: the entries of the prop list and the one a meeting
 * or its draft keeps (itemInfo / propEntity). isSelected is the list's own mark, not sent.
 */
class MeetingItem(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?
) : Parcelable {
    @Transient
    var isSelected: Boolean = false

    override fun describeContents(): Int = 0

    /** A presence flag, then the id only when set, then name and iconUrl; createFromParcel reads the same order. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(name)
        out.writeString(iconUrl)
    }

    override fun toString(): String = "MeetingItem(id=$id, name=$name, iconUrl=$iconUrl)"

    companion object CREATOR : Parcelable.Creator<MeetingItem> {
        override fun createFromParcel(parcel: Parcel): MeetingItem = MeetingItem(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<MeetingItem?> = arrayOfNulls(size)
    }
}
