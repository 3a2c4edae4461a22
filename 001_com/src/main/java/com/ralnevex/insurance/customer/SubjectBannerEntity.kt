/*
 * Gson-mapped banner data that can also travel in a Parcel, with its nullable Long id encoded
 * behind a leading presence flag.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubjectBannerEntity(@SerializedName("id") val id: Long?,
                               @SerializedName("image") val image: String?,
                               @SerializedName("url") val url: String?,
                               @SerializedName("title") var title: String?,
                               @SerializedName("tips") val tips: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // A null id writes just 0, while id 5 writes 1 then 5, so the reader knows whether a long
        // follows.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(image)
        out.writeString(url)
        out.writeString(title)
        out.writeString(tips)
    }

    class Creator : Parcelable.Creator<
            SubjectBannerEntity> {
        override fun createFromParcel(parcel: Parcel): SubjectBannerEntity {
            // Reads the flag first and only then the long, mirroring writeToParcel. The four
            // strings follow in the order they were written.
            val id: Long? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val image = parcel.readString()
            val url = parcel.readString()
            val title = parcel.readString()
            val tips = parcel.readString()
            return SubjectBannerEntity(id, image, url, title, tips)
        }

        override fun newArray(i: Int): Array<SubjectBannerEntity?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        /**
         * Static CREATOR that Android uses to rebuild instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectBannerEntity> = Creator()
    }
}
