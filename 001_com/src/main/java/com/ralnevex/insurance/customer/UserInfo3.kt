package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * One new customer of the increase panel (IncreaseUserResult.customerList). Parcelable by hand,
 * as IncreaseUserResult writes and reads each one in its own parcel; the read order matches the
 * write order.
 */
data class UserInfo3(
    @SerializedName("head") var head: String? = null,
    @SerializedName("uid") var uid: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("desc") var desc: String? = null,
    @SerializedName("sex") var sex: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(head)
        out.writeValue(uid)
        out.writeString(name)
        out.writeString(desc)
        out.writeString(sex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo3> = object : Parcelable.Creator<UserInfo3> {
            override fun createFromParcel(source: Parcel): UserInfo3 = UserInfo3(
                source.readString(),
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<UserInfo3?> = arrayOfNulls(size)
        }
    }
}
