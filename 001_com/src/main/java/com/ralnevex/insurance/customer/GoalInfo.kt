/*
 * Name and value pair, filled by Gson and passed between Android components as a Parcelable, with
 * both fields nullable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GoalInfo(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("value")
    val value: String? = null,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GoalInfo> {
        override fun createFromParcel(parcel: Parcel): GoalInfo {
            // Reads in the same order writeToParcel writes, name then value; changing either order
            // would swap the two fields.
            return GoalInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GoalInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }


}
