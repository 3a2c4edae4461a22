/*
 * Carries several nullable strings, a pass flag and blockScenes as a list item of type 1 that can
 * be passed through a Parcel. writeToParcel and createFromParcel must handle the fields in the
 * same order, since the parcel stores no field names.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class MeetingTypeTag(
    val localPath: String?,
    var ossPath: String?,
    var originalPath: String?,
    var ossPrefix: String?,
    var md5: String?,
    var isPass: Boolean,
    var blockScenes: String?
) : AbstractCompanionHolder(), Parcelable {
    override fun getItemType(): Int = 1
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(localPath)
            writeString(ossPath)
            writeString(originalPath)
            writeString(ossPrefix)
            writeString(md5)
            // The flag is stored as an int, 1 or 0, and read back as true for any nonzero value.
            writeInt(if (isPass) 1 else 0)
            writeString(blockScenes)
        }
    }

    companion object CREATOR : Parcelable.Creator<MeetingTypeTag> {
        override fun createFromParcel(parcel: Parcel): MeetingTypeTag {
            return MeetingTypeTag(
                localPath = parcel.readString(),
                ossPath = parcel.readString(),
                originalPath = parcel.readString(),
                ossPrefix = parcel.readString(),
                md5 = parcel.readString(),
                isPass = parcel.readInt() != 0,
                blockScenes = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MeetingTypeTag?> {
            return arrayOfNulls(size)
        }
    }
}
