package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One entry of a card's codeList: a region of the author (the first is the province, the second
 * the city), by code and name.
 */
data class AuthorInfo(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("name")
    val name: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        code = parcel.readString(),
        name = parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AuthorInfo> = object : Parcelable.Creator<AuthorInfo> {

            override fun createFromParcel(parcel: Parcel): AuthorInfo = AuthorInfo(parcel)

            override fun newArray(size: Int): Array<AuthorInfo?> = arrayOfNulls(size)
        }
    }
}
