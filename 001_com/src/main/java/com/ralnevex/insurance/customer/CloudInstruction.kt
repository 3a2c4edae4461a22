/*
 * Gson fills a url and an image string, and the pair travels between Android components as a
 * Parcelable. writeToParcel and CREATOR must use the same field order, url then img, or the values
 * come back swapped.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CloudInstruction(
    @SerializedName("url") val url: String?,
    @SerializedName("img") val img: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(img)
    }

    /**
     * Two instances are equal when both nullable strings match, so two all-null instances are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudInstruction) return false
        if (url != other.url) return false
        if (img != other.img) return false
        return true
    }

    /**
     * A null field hashes as 0 before the 31 multiply, which keeps hashCode in step with equals.
     */
    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (img?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CloudInstruction(url=$url, img=$img)"
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator< CloudInstruction> = object :Parcelable.Creator<CloudInstruction> {
            override fun newArray(size: Int): Array<CloudInstruction?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): CloudInstruction {
                // Kotlin evaluates arguments left to right, so the first readString fills url and
                // the second fills img, the order writeToParcel used.
                return CloudInstruction(source.readString(), source.readString())
            }
        }
    }
}
