/*
 * Parcelable model for a tool entry parsed from JSON, plus local UI state. Each nullable number or
 * Boolean is written as a 0/1 presence flag followed by its value, and CREATOR reads the fields
 * back in the same order. writeToParcel and createFromParcel must therefore change together.
 * position, checked and expanded are not parceled and return at their defaults.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class ToolInfo(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("content")
        val content: String?,

        @SerializedName("bgImg")
        val bgImg: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("jumpType")
        val jumpType: Int?,

        @SerializedName("actId")
        var actId: Long?,

        @SerializedName("tips")
        val tips: String?,

        @SerializedName("useFlag")
        val useFlag: Boolean?,

        // 未能使用按钮文案提示
        @SerializedName("unUseTips")
        val unUseTips: String?,

        @SerializedName("iconCorner")
        val iconCorner: String?,
        @SerializedName("iconColor")
        val iconColor: String?,

        @SerializedName("newIcon")
        var newIcon: String?
) : Parcelable {
    /**
     * These are outside the constructor, so equals, hashCode and copy ignore them.
     */
    var position: Int? = 0
    var checked: Boolean = false
    var expanded: Boolean = false
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(content)
        parcel.writeString(bgImg)
        parcel.writeString(url)
        if (jumpType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(jumpType)
        }
        if (actId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // actId is a var, so Kotlin cannot smart-cast it after the null check, and the !! is
            // needed.
            parcel.writeLong(actId!!)
        }
        parcel.writeString(tips)
        if (useFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean takes two ints, for example true is written as 1 then 1, while
            // null is a single 0.
            parcel.writeInt(if (useFlag) 1 else 0)
        }
        parcel.writeString(unUseTips)
        parcel.writeString(iconCorner)
        parcel.writeString(iconColor)
        parcel.writeString(newIcon)
    }

    companion object CREATOR : Parcelable.Creator<ToolInfo> {
        /**
         * Arguments are read in constructor order, matching the write order. For example, a null
         * id reads only its 0 flag and no Long.
         */
        override fun createFromParcel(parcel: Parcel): ToolInfo = ToolInfo(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

        override fun newArray(size: Int): Array<ToolInfo?> = arrayOfNulls(size)
    }
}
