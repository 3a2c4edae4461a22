/*
 * Gson-mapped dialog payload that can also cross process or Bundle boundaries through a
 * hand-written Parcelable. writeToParcel and createFromParcel must keep the same field order: two
 * ints, a nullable int, then two nullable strings. Any change to one side must be mirrored on the
 * other.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MakeMoneyDialog(
    @SerializedName("type")
    val type: Int,
    @SerializedName("twoLevelType")
    val twoLevelType: Int,
    @SerializedName("number")
    val number: Int?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("tts")
    val tts: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(twoLevelType)
        // A nullable Int is written as a 0/1 presence flag, followed by the value only when
        // present, so 5 becomes 1,5 and null becomes 0.
        number.let{
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(content)
        parcel.writeString(tts)
    }

    companion object CREATOR : Parcelable.Creator<MakeMoneyDialog> {
        override fun createFromParcel(parcel: Parcel): MakeMoneyDialog {
            return MakeMoneyDialog(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<MakeMoneyDialog?> {
            return arrayOfNulls(size)
        }
    }
}
