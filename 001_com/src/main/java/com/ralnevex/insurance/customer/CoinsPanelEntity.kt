/*
 * Gson-mapped, Parcelable holder of three nullable strings, so it can be parsed from JSON and
 * carried between Android components in a Parcel.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoinsPanelEntity(
    @SerializedName("planId")
    private val planId: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("detailUrl")
    val detailUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(planId)
        out.writeString(content)
        out.writeString(detailUrl)
    }

    companion object CREATOR : Parcelable.Creator<CoinsPanelEntity> {
        override fun createFromParcel(parcel: Parcel): CoinsPanelEntity {
            // Reads must follow the write order in writeToParcel, since a Parcel stores values
            // without their names.
            return CoinsPanelEntity(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CoinsPanelEntity?> {
            return arrayOfNulls(size)
        }
    }
}
