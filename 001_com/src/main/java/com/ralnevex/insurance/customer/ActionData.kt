package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class ActionData(
    @JsonKey("actType") val actType: Int? = null,
    @JsonKey("actName") val actName: String? = null,
    @JsonKey("url") val url: String? = null,
    @JsonKey("shareTitle") val shareTitle: String? = null,
    @JsonKey("shareDesc") val shareDesc: String? = null,
    @JsonKey("shareImg") val shareImg: String? = null,
    @JsonKey("shareChannel") val shareChannel: String? = null
) : Parcelable {

    /**
     * actType is the only nullable primitive, so only it gets a 0/1 presence flag. writeString
     * accepts null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        actType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(actName)
        parcel.writeString(url)
        parcel.writeString(shareTitle)
        parcel.writeString(shareDesc)
        parcel.writeString(shareImg)
        parcel.writeString(shareChannel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionData> {
        /**
         * The order must mirror writeToParcel: the actType flag and value, then the six strings in
         * declaration order. A mismatch shifts every following read.
         */
        override fun createFromParcel(parcel: Parcel): ActionData {
            return ActionData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActionData?> {
            return arrayOfNulls(size)
        }
    }
}
