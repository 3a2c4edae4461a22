/*
 * Gson model of a target location, carried between components as a Parcelable. It holds a list of
 * location strings, a name, a parent name and an integer flag. writeToParcel and CREATOR use the
 * same order: string list, name, parentName, then the flag.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TargetLocationEntity(
    @SerializedName("location")
    val location: ArrayList<String>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("parentName")
    val parentName: String?,
    @SerializedName("neiQinFlag")
    val neiQinFlag: Int = 0
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TargetLocationEntity> {
            override fun createFromParcel(parcel: Parcel): TargetLocationEntity {
                return TargetLocationEntity(
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TargetLocationEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(location)
        parcel.writeString(name)
        parcel.writeString(parentName)
        parcel.writeInt(neiQinFlag)
    }
}
