/*
 * Holds a card button that Gson fills from JSON and carries it between Android components as a
 * Parcel. writeToParcel and createFromParcel must write and read the fields in the same order. The
 * action field is not written, so it is null after unparceling.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardButton(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("actData")
    val actData: String? = null,
) : Parcelable {
    // 活动信息
    var action: ActivityShareInfo? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks a missing type; otherwise 1 is followed by the value
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        out.writeString(value)
        out.writeString(url)
        out.writeString(actData)
    }

    public class CardButtonCreator : Parcelable.Creator<CardButton> {
        override fun createFromParcel(parcel: Parcel): CardButton {
            return CardButton(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CardButton?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CardButton> = CardButtonCreator()
    }
}
