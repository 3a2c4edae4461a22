/*
 * Carries a menu entry's four string properties, read from JSON by serialized name and passed
 * between Android components as a Parcelable. equals and hashCode compare all four fields, and
 * nulls count as values. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: title, type, mode, value.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class MenuContent(
        @SerializedName("title") val title: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("mode") val mode: String?,
        @SerializedName("value") val value: String?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuContent) return false

        if (title != other.title) return false
        if (type != other.type) return false
        if (mode != other.mode) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MenuContent(title=$title, type=$type, mode=$mode, value=$value)"
    }


    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so a null field survives the round trip and comes back null from
     * readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(mode)
        parcel.writeString(value)
    }


    companion object CREATOR : Parcelable.Creator<MenuContent> {
        /**
         * Arguments are read by position. If either side is reordered, values move into the wrong
         * fields and no error is raised.
         */
        override fun createFromParcel(parcel: Parcel): MenuContent {
            return MenuContent(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MenuContent?> {
            return arrayOfNulls(size)
        }
    }
}
