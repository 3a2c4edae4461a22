/*
 * Gson model of a scan configuration that is also passed between components as a Parcelable.
 * writeToParcel writes the five scalar fields in declaration order, then a presence flag for the
 * nested ScanButtonEntity. CREATOR reads in exactly that order, so any new field must sit at the
 * same position on both sides.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScanConfigEntity(
    @SerializedName("id")
    var id: Long = -1,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("url")
    var opLink: String? = null,
    @SerializedName("actId")
    var actId: Long = -1,
    @SerializedName("icon")
    var opImg: String? = null,
    @SerializedName("scanButton")
    var scanButton: ScanButtonEntity? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ScanConfigEntity> {
            override fun newArray(size: Int): Array<ScanConfigEntity?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ScanConfigEntity {
                return ScanConfigEntity(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ScanButtonEntity.CREATOR.createFromParcel(parcel)
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeString(this.content)
        parcel.writeString(this.opLink)
        parcel.writeLong(this.actId)
        parcel.writeString(this.opImg)
        val button = this.scanButton
        // Writing 0 or 1 first lets the reader tell a missing button apart from the start of its
        // data.
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
    }
}
