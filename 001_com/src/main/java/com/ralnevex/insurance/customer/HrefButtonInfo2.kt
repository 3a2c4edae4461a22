/*
 * Gson model for a button image and its link, made Parcelable by hand so it can travel in a Bundle
 * or Intent. Both strings may be null. writeToParcel and ButtonInfoCreator must agree on field
 * order. Equality and hashing use both fields.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class HrefButtonInfo2(@SerializedName("buttonImg")val buttonImg: String?, @SerializedName("buttonUrl")val buttonUrl: String?):Parcelable{


    class ButtonInfoCreator : Parcelable.Creator<HrefButtonInfo2> {

        override fun createFromParcel(source: Parcel): HrefButtonInfo2 {

            // Reads in the order writeToParcel writes, image then url; changing one side alone
            // would swap the two fields.
            return HrefButtonInfo2(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<HrefButtonInfo2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonImg)
        dest.writeString(buttonUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HrefButtonInfo2) return false

        if (buttonImg != other.buttonImg) return false
        if (buttonUrl != other.buttonUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buttonImg?.hashCode() ?: 0
        result = 31 * result + (buttonUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HrefButtonInfo(buttonImg=$buttonImg, buttonUrl=$buttonUrl)"
    }

    companion object {
        @JvmField
        val CREATOR = ButtonInfoCreator()
    }

}
