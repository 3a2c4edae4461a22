/*
 * Holds one team entry read from JSON plus an isSelected flag that has no serialized name. It
 * parcels the entry as two strings followed by two booleans stored as ints 1 or 0.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TeamEntity(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("haveNext")
    val haveNext: Boolean,
    var isSelected: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TeamEntity(code=$code, name=$name, haveNext=$haveNext, isSelected=$isSelected)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeInt(if (haveNext) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TeamEntity> {
        override fun createFromParcel(parcel: Parcel): TeamEntity {
            // Reads the values in write order, with any nonzero int meaning true. !! throws if
            // code or name came back null.
            return TeamEntity(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TeamEntity?> {
            return arrayOfNulls(size)
        }
    }

}
