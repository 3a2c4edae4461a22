/*
 * Holds a base64 string, a name and a callback name. They are parcelled as three strings in that
 * fixed order, and createFromParcel reads them back by position.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShareGraphEntity(
    @SerializedName("base64")
    private val base64: String?,
    @SerializedName("name")
    private val name: String?,
    @SerializedName("callbackName")
    val callbackName: String?
) : Parcelable {

    /**
     * For "abc,def" this yields "abc". A string without a comma comes back whole, and a null
     * base64 gives null.
     */
    val firstBase64Segment: String?
        // 获取base64按逗号分隔后的第一部分
        get() = base64?.split(",")?.first()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareGraphEntity?> = object : Parcelable.Creator<ShareGraphEntity?> {
            override fun createFromParcel(source: Parcel): ShareGraphEntity {
                return ShareGraphEntity(
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ShareGraphEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    public override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in CREATOR. Swapping two calls would put name into
     * base64 on the receiving side.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(base64)
        dest.writeString(name)
        dest.writeString(callbackName)
    }
}
