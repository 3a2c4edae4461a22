/*
 * Parcelable, Gson-mapped card data carrying an optional activity id, an image string and share
 * title and content, reported to list adapters as item type 6. The parcel write and the CREATOR
 * read must handle the fields in the same order, with the id preceded by a presence flag.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApplyInfo(
    @SerializedName("applyActId")
    val applyActId: Int? = null,
    @SerializedName("applyLiteImg")
    val applyLiteImg: String? = null,
    @SerializedName("applyShareTitle")
    val applyShareTitle: String? = null,
    @SerializedName("applyShareContent")
    val applyShareContent: String? = null,
) : ItemTyped, Parcelable {
    /**
     * Fixed type code 6 is what ItemTyped consumers see for every ApplyInfo, whatever its field
     * values.
     */
    override fun getItemType(): Int = 6

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null id, a leading 1 is followed by the value
        if (applyActId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(applyActId)
        }
        parcel.writeString(applyLiteImg)
        parcel.writeString(applyShareTitle)
        parcel.writeString(applyShareContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApplyInfo> {
        override fun createFromParcel(parcel: Parcel): ApplyInfo {
            // Reads mirror writeToParcel exactly: the flag int, then the id only if the flag is 1,
            // then the three strings. For example, a null id reads as a single 0 followed by three
            // strings, so reordering either side shifts every later field.
            return ApplyInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ApplyInfo?> {
            return arrayOfNulls(size)
        }
    }

}
