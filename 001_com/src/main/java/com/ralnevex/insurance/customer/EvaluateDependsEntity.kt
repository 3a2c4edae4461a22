/*
 * Parcelable pair of a nullable effect string and an int value, with JSON keys from
 * @SerializedName, so it can be passed inside Bundles or Intents.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class EvaluateDependsEntity(

    @SerializedName("effect")
    val effect: String?,
    @SerializedName("value")
    val value: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(effect)
        parcel.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<EvaluateDependsEntity> {
        override fun createFromParcel(parcel: Parcel): EvaluateDependsEntity {
            // Reads must follow the write order in writeToParcel, string first and then int, or
            // the parcel is misread.
            return EvaluateDependsEntity(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<EvaluateDependsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
