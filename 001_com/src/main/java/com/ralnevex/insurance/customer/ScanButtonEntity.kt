/*
 * Holds a scan button description that Gson fills from the JSON keys named in the annotations. It
 * is passed between Android components as a Parcelable. The booleans are written as ints, 1 for
 * true and 0 for false.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScanButtonEntity(
    @SerializedName("buttonType")
    val buttonType: Int = 1,
    @SerializedName("noChooseIcon")
    private val unSelectedIcon: String? = null,
    @SerializedName("chooseIcon")
    private val selectedIcon: String? = null,
    @SerializedName("method")
    val method: String? = null,
    @SerializedName("showAlbums")
    private val showAlbums: Boolean = false,
    @SerializedName("showQr")
    private val showQr: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(buttonType)
        parcel.writeString(unSelectedIcon)
        parcel.writeString(selectedIcon)
        parcel.writeString(method)
        parcel.writeInt(if (showAlbums) 1 else 0)
        parcel.writeInt(if (showQr) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<ScanButtonEntity?> {
        override fun newArray(size: Int): Array<ScanButtonEntity?> {
            return Array<ScanButtonEntity?>(size) { null }
        }

        /**
         * The read order must match writeToParcel exactly: one int, three strings, then two ints.
         * Any non-zero int reads as true.
         */
        override fun createFromParcel(`in`: Parcel): ScanButtonEntity {
            return ScanButtonEntity(
                `in`.readInt(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readInt() != 0,
                `in`.readInt() != 0
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: ParcelCreator = ParcelCreator()
    }
}
