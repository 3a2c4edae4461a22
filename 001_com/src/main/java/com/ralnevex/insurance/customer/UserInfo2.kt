/*
 * Carries a new customer's head, name, sex and choose time between screens through a hand-written
 * Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A customer in the new-customers panel: who chose the agent as business manager, and when
 * (chooseTime, epoch millis).
 */
data class UserInfo2(
    @SerializedName("head") val head: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("sex") val sex: String?,
    @SerializedName("chooseTime") val chooseTime: Long?
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; chooseTime goes through readValue,
     * so a null written by writeValue comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(head)
        parcel.writeString(name)
        parcel.writeString(sex)
        parcel.writeValue(chooseTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR builds instances from a Parcel and makes arrays of nulls of the requested size for
     * the framework.
     */
    companion object CREATOR : Parcelable.Creator<UserInfo2> {
        override fun createFromParcel(parcel: Parcel): UserInfo2 {
            return UserInfo2(parcel)
        }

        override fun newArray(size: Int): Array<UserInfo2?> {
            return arrayOfNulls(size)
        }
    }
}
